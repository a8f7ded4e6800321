package br.com.quadator.genmobile.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls, so they must run off the UI thread. Every call returns the reply body as
 * text, whatever the status code. When the request fails, it returns the exception's message
 * instead, e.g. "Failed to connect to /192.168.0.5:8080" for a closed port.
 */
public class HttpRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for every call. The short connect timeout keeps the subnet scan in Configuracao
     * from waiting long on each address.
     */
    private static final OkHttpClient cliente = new OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .build();

    public String GetFromUrl(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            return executar(request);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Static, but also reached through an instance by some callers. The body is sent as JSON.
     */
    public static String PostFromUrl(String url, String json) {
        try {
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
            return executar(request);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static String executar(Request request) throws Exception {
        try (Response response = cliente.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
