/*
 * Holds a single static AttributeKey shared by every user of this class.
 */
package app.pipeline;

public abstract class BodyTypeAttributes {
    public static final app.attributes.AttributeKey bodyTypeKey = new app.attributes.AttributeKey("BodyTypeAttributeKey");
}
