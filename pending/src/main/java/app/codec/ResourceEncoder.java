package app.codec;

import app.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  /**
   * Chooses how a resource is encoded for the given options.
   */
  EncodeStrategy getEncodeStrategy(Options options);
}
