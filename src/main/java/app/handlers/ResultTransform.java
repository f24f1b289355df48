package app.handlers;

/**
 * One job on a cache DAO (the message DAO or the channel DAO, {@code D}): the data sources run it
 * and hand its result back.
 */
public interface ResultTransform<D> {
    Object transform(D dao);
}
