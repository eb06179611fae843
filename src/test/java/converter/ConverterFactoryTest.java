/*
 * Checks Converter.Factory's reflection helpers on the generic types of two fields read back by
 * reflection. It covers the raw class of a wildcard list and of an array of such lists, and the
 * upper bound of the list's single type argument.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ConverterFactoryTest {
    List<? extends Number> numbers;
    List<? extends Number>[] numberLists;

    @Test
    public void rawTypeAndUpperBoundOfWildcardList() throws Exception {
        ParameterizedType type = (ParameterizedType) getClass().getDeclaredField("numbers").getGenericType();
        Type arrayType = getClass().getDeclaredField("numberLists").getGenericType();

        assertEquals(List.class, Converter.Factory.getRawType(type));
        assertEquals(Number.class, Converter.Factory.getParameterUpperBound(0, type));
        assertEquals(List[].class, Converter.Factory.getRawType(arrayType));
        // The list has one type argument, so index 1 is out of range and must throw.
        assertThrows(IllegalArgumentException.class, () -> Converter.Factory.getParameterUpperBound(1, type));
    }
}
