/*
 * Empty generic subclass of Fresco's BaseControllerListener that ImageLoader.showImageWithListener
 * accepts; callers override its callbacks.
 */
package app.imageloader;

import com.facebook.drawee.controller.BaseControllerListener;

public class ImageControllerListener<INFO> extends BaseControllerListener<INFO> {
}
