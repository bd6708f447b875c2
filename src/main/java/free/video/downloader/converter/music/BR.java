package free.video.downloader.converter.music;

/**
 * Ids of the binding variables, as the databinding compiler numbers them: _all is 0, the others
 * follow from 1 in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int position = 2;

  public static final int task = 3;

  public static final int viewModel = 4;

  public static final int visibleFlag = 5;
}
