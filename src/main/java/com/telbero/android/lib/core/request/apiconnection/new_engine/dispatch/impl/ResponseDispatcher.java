package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl;

import com.android.volley.AuthFailureError;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;
import com.telbero.android.lib.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Posts request bodies through the HTTP stack and keeps each answer in the cache directory, named
 * by the hash of its request. When the server cannot be reached, the kept answer to the same
 * request is given instead.
 */
public final class ResponseDispatcher implements RequestDispatcher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String tag = getClass().getSimpleName();
    private final File cacheDir;
    private final HttpStack httpStack;
    private final JsonHashStrategy hashStrategy;

    public ResponseDispatcher(final File cacheDir, final HttpStack httpStack, final JsonHashStrategy hashStrategy) {
        this.cacheDir = cacheDir;
        this.httpStack = httpStack;
        this.hashStrategy = hashStrategy;
    }

    @Override
    public final String dispatch(final byte[] body) throws IOException, AuthFailureError {
        File cached = new File(cacheDir, "sg_api_" + hashStrategy.hash(body));
        try {
            Response response = httpStack.performRequest(body, new HashMap<String, String>());
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("API server answered " + response.code());
                }
                String answer = response.body().string();
                FileOutputStream out = new FileOutputStream(cached);
                try {
                    out.write(answer.getBytes(UTF_8));
                } finally {
                    out.close();
                }
                return answer;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            if (!cached.exists()) {
                throw e;
            }
            AppLogger.warning(tag, "API request failed (" + e.getMessage() + "), answering from cache");
            return new String(FileUtil.readBytes(cached.getAbsolutePath()), UTF_8);
        }
    }
}
