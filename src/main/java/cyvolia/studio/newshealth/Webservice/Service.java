/*
 * Creates a Retrofit implementation of ServiceInterface for one base URL, turning XML responses
 * into the Simple XML annotated models and running every callback through a main-thread Handler.
 */
package cyvolia.studio.newshealth.Webservice;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class Service {
    /**
     * Callbacks are posted to the main thread, as RequestData expects of Retrofit on a phone.
     */
    public ServiceInterface initializeRSS(String baseUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new Handler and Retrofit are made on each call; Retrofit rejects a base URL whose path
        // does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
        return retrofit.create(ServiceInterface.class);
    }
}
