package cn.pritanor.android.image.util;

/**
 * What loads the pictures of an activity of the older version; an activity names its worker
 * through BaseActivity.getImageWorker(), or null when it loads them otherwise. No caller asks it
 * for more than its type.
 */
public class ImageWorker {
}
