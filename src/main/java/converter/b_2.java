package converter;

/**
 * Options a {@link Converter.Factory} is handed when it builds a converter.
 */
public final class b_2 {
}
