/*
 * A mutable holder for three ints. The constructor overwrites the zero initializers of all three
 * fields.
 */
package app.trace;

public final class IntTriple {
  public int first = 0;
  public int second = 0;
  public int third = 0;

  public IntTriple(int first, int second, int third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
