package app.packets;

// Value consumer
public interface ValueConsumer {

    /**
     * Receives either a raw byte[] or an encoded String from MessageCodec.deliver.
     */
    void accept(Object value);
}
