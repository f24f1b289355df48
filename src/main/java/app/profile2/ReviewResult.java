package app.profile2;

/**
 * Empty base type; its instances differ only by their concrete class.
 */
public abstract class ReviewResult {}
