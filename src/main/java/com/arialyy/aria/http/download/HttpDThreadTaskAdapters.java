package com.arialyy.aria.http.download;

import com.arialyy.aria.core.common.SubThreadConfig;
import com.arialyy.aria.core.task.IThreadTaskAdapter;

/**
 * Opens the library's package-private HTTP download thread adapter to loaders outside its package.
 */
public final class HttpDThreadTaskAdapters {
  private HttpDThreadTaskAdapters() {
  }

  public static IThreadTaskAdapter create(SubThreadConfig config) {
    return new HttpDThreadTaskAdapter(config);
  }
}
