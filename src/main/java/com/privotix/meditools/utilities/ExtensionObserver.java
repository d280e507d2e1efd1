/*
 * Blocks a caller until an AWT image has reported both its width and height, or has failed to
 * load. waitOnExtension raises the volatile waiting flag, asks the image for its size with this
 * object as observer, and polls every 100 ms. imageUpdate runs on the image loader's side: it
 * records any reported width or height into w and h and clears the flag on an error, or on a
 * complete image once both sizes are known. w and h stay at -1 until the image reports them.
 */
package com.privotix.meditools.utilities;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class ExtensionObserver implements ImageObserver {

  private volatile boolean waiting;
  public int w;
  public int h;
  private Image image;

  public ExtensionObserver(Image img) {
    w = -1;
    h = -1;
    this.image = img;
  }

  @Override
public boolean imageUpdate(Image img, int infoflags, int x, int y,
      int width, int height) {

    // Returning true keeps this observer registered for further updates, so a complete image
    // without both sizes known keeps waiting.
    if ((infoflags & WIDTH) > 0) {
      w = width;
    }
    if ((infoflags & HEIGHT) > 0) {
      h = height;
    }

    if ((infoflags & ERROR) > 0) {
      waiting = false;
      return false;
    }
    if ((infoflags & ALLBITS) > 0) {
      if (w > -1 && h > -1) {
        waiting = false;
        return false;
      }
    }

    return true;
  }

  public void waitOnExtension() {
    waiting = true;
    int iw = image.getWidth(this);
    int ih = image.getHeight(this);
    if (iw > -1 && ih > -1) {
      w = iw;
      h = ih;
      waiting = false;
    }
    // If the thread is interrupted, the flag is set again and the method returns at once, possibly
    // with w or h still at -1.
    while (waiting) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
