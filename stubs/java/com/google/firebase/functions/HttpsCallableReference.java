// Stand-in for com.google.firebase.functions.HttpsCallableReference (Firebase Functions, not served here):
// one call posts {"data": data} and completes with the answer's "result" (JSON objects and arrays as Map/List),
// or fails with FirebaseFunctionsException on an HTTP error, an "error" answer or an I/O failure.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpsCallableReference {
    private final FirebaseFunctions functions;
    private final URL url;

    HttpsCallableReference(FirebaseFunctions functions, URL url) {
        this.functions = functions;
        this.url = url;
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        Map<String, Object> body = new HashMap<>();
        body.put("data", data instanceof Map ? new JSONObject((Map<?, ?>) data) : data);
        // The request carries no Authorization header in this stub, unlike the Firebase SDK, which
        // sends the signed-in user's ID token.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(new JSONObject(body).toString(), MediaType.get("application/json")))
                .build();
        functions.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                source.setException(new FirebaseFunctionsException(String.valueOf(e.getMessage()),
                        FirebaseFunctionsException.Code.UNAVAILABLE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    // Every error answer or non-success status gives code INTERNAL in this stub,
                    // unlike the Firebase SDK, which takes the code from the error's status or the
                    // HTTP status.
                    if (!response.isSuccessful() || answer.has("error")) {
                        source.setException(new FirebaseFunctionsException(answer.optString("error", response.message()),
                                FirebaseFunctionsException.Code.INTERNAL, null));
                    } else {
                        source.setResult(new HttpsCallableResult(decode(answer.opt("result"))));
                    }
                } catch (Exception e) {
                    source.setException(new FirebaseFunctionsException(String.valueOf(e.getMessage()),
                            FirebaseFunctionsException.Code.INTERNAL, null));
                }
            }
        });
        return source.getTask();
    }

    private static Object decode(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(decode(array.opt(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
