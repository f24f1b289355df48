/*
 * Makes Gson-backed body converters: each call turns the target type into a TypeToken, asks Gson
 * for its TypeAdapter, and wraps Gson plus that adapter, as GsonResponseConverter for responses or
 * ConverterAdapter for requests.
 */
package retrofit.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import adapters.ConverterAdapter;

import http.Converter;
import http.ConverterFactory;
import http.RestClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends ConverterFactory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter responseBodyConverter(Type type) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter typeAdapter = gson.getAdapter(typeToken);
        return new GsonResponseConverter(gson, typeAdapter);
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] annotationArr, RestClient restClient) {
        // Annotations and the client are ignored here; the type alone selects the adapter.
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter typeAdapter = gson.getAdapter(typeToken);
        return new ConverterAdapter(18, gson, typeAdapter);
    }
}
