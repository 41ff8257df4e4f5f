package androidx.databinding;

/**
 * Stand-in for the data binding runtime's ViewDataBinding, which no registry here serves: the
 * base type of the app's binding classes.
 */
public abstract class ViewDataBinding {
}
