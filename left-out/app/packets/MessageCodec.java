/*
 * Converts between message strings made of a one-character code followed by a payload and
 * PrefixedValue pairs. codeMap maps prefix to code, and the static block builds the reverse table
 * codeNames once at class load. parse reads the first character as a numeric code and splits off
 * the rest of the string. deliver reverses this by writing the code and then the value, except
 * that byte arrays go to the consumer unchanged.
 */
package app.packets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tables.CodeTable;

public abstract class MessageCodec {

    public static final CodeTable codeMap = new CodeTable(2);
    public static final HashMap codeNames = new HashMap<>();
    /**
     * parse returns this one shared instance for every input it cannot decode.
     */
    public static final PrefixedValue parseErrorValue;

    static {
        // Build reverse map: code -> prefix string
        for (Map.Entry entry : (Set<Map.Entry>) codeMap.entrySet()) {
            codeNames.put(entry.getValue(), entry.getKey());
        }

        parseErrorValue = new PrefixedValue("error", "parser error");
    }

    // Parse a message string into prefix and value
    public static PrefixedValue parse(String message) {
        if (message == null) {
            return parseErrorValue;
        }

        int code;
        try {
            // getNumericValue gives -1 for characters with no numeric value, and letters give 10
            // or more; the range check below rejects both. An empty message throws here and also
            // becomes -1.
            code = Character.getNumericValue(message.charAt(0));
        } catch (IndexOutOfBoundsException e) {
            code = -1;
        }

        // Codes are used as dense indexes 0..size-1; with three names, for example, '3' or 'a'
        // (10) is rejected.
        if (code < 0 || code >= codeNames.size()) {
            return parseErrorValue;
        }

        String prefix = (String) codeNames.get(code);
        // A one-character message carries only the prefix, so its value is null.
        if (message.length() > 1) {
            return new PrefixedValue(prefix, message.substring(1));
        }
        return new PrefixedValue(prefix, null);
    }

    // Deliver a prefixed value to the consumer
    public static void deliver(PrefixedValue prefixedValue, ValueConsumer consumer) {
        if (prefixedValue.value instanceof byte[]) {
            consumer.accept(prefixedValue.value);
            return;
        }

        // A prefix mapped to 4 with value "x" yields "4x"; a null value yields just "4".
        String result = String.valueOf(codeMap.get(prefixedValue.prefix));
        Object value = prefixedValue.value;
        consumer.accept(result.concat(value != null ? String.valueOf(value) : ""));
    }
}
