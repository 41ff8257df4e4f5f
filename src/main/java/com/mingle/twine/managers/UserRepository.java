/*
 * Talks to the users endpoint of the app's server through a Retrofit client that converts with
 * Gson. One lazily created instance wraps the generated API, and updateUser sends a user as a PUT
 * whose answer is observed on the main thread.
 */
package com.mingle.twine.managers;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The users on the app's server, at the address in R.string.api_base_url.
 */
public class UserRepository {
    private static UserRepository instance;
    private final UserApi api;

    interface UserApi {
        @PUT("users/{id}")
        Observable<User> updateUser(@Path("id") int id, @Body User user);
    }

    private UserRepository(String baseUrl) {
        // The async call adapter makes each request on the HTTP client's own threads, so
        // subscribing does not block the caller.
        api = new Retrofit.Builder().baseUrl(baseUrl)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                                    .build()
                                    .create(UserApi.class);
    }

    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            // TwineApplication.onCreate must have run first, because the base URL is read through
            // the application instance.
            instance = new UserRepository(TwineApplication.getInstance().getString(R.string.api_base_url));
        }
        return instance;
    }

    /**
     * Sends the user and emits the user that the server answers with, on the main thread.
     */
    public Observable<User> updateUser(int id, User user) {
        return api.updateUser(id, user).observeOn(AndroidSchedulers.mainThread());
    }
}
