/*
 * Holds a shared base URL string and a static Retrofit field that starts as null.
 */
package app.net;

import retrofit2.Retrofit;

import app.strings.Localizer;

public abstract class ApiClient {
    public static final String baseUrl = Localizer.text("", "");
    public static Retrofit retrofit = null;
}
