package com.lanvano.bananalibrary.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Responses are parsed with Gson. Request bodies are handed to requestConverterFactory.
 */
public class JsonConverterFactory extends Converter.Factory {

    private final retrofit2.converter.gson.GsonConverterFactory requestConverterFactory;
    private final Gson gson;


    public JsonConverterFactory() {
        this.requestConverterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
        this.gson = new Gson();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Defers to the base factory unchanged.
        return super.stringConverter(type, annotations, retrofit);
    }

    /**
     * Attaches the raw JSON to BaseResponse results and wraps any failure together with the body
     * text.
     */
    class GsonResponseConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            T result = null;
            String strResponse = null;
            try {
                // The body can be read only once, so the string is kept for both parsing and error
                // reporting.
                strResponse = value.string();

                result = adapter.fromJson(strResponse);

                if (result instanceof BaseResponse) {
                    BaseResponse response = (BaseResponse) result;
                    response.setJsonData(strResponse);
                }

                return result;
            } catch (Exception e) {
                throw new ResponseException(e, strResponse);
            } finally {
                // Closes the body on every path, success or failure.
                value.close();
            }
        }

    }
}
