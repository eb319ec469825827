/*
 * Writes data of type T to a file using the given options, and returns whether it succeeded.
 */
package app.codec;

import java.io.File;

public interface Encoder<T> {

  boolean encode(T data, File file, Options options);
}
