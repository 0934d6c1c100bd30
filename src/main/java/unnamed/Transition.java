package unnamed;

/** How a loaded image comes in; images here come in at once. */
public interface Transition<T> {
}
