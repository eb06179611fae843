package converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Converts values of type {@code F} to type {@code T}. Instances are created by a {@link Factory}.
 *
 * @param <F> Source type on which this converter operates.
 * @param <T> Target type produced by this converter.
 */
public interface Converter<F, T> {
    /**
     * Subclasses must implement both body converters. Only stringConverter has a default.
     */
    abstract class Factory {
        /**
         * Returns a {@link Converter} for converting a response body to {@code type}.
         */
        public abstract Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                Annotation[] annotations, Retrofit retrofit);

        /**
         * Returns a {@link Converter} for converting {@code type} to a request body.
         */
        public abstract Converter<?, RequestBody> requestBodyConverter(
                Type type,
                Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations,
                Retrofit retrofit
        );

        /**
         * Returns a {@link Converter} for converting {@code type} to a {@link String}, or null if
         * {@code type} cannot be handled by this factory.
         */
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // This default lets factories that handle no string types skip overriding this method.
            // Callers must expect null.
            return null;
        }

        /**
         * Extract the upper bound of the generic parameter at {@code index} from {@code type}.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Utils.getParameterUpperBound(index, type);
        }

        /**
         * Extract the raw class type from {@code type}.
         */
        protected static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }
    }
}
