/*
 * An abstract activity base that makes each subclass declare its image loader; callers must handle
 * a null result.
 */
package cn.pritanor.android.action;

import androidx.appcompat.app.AppCompatActivity;

import cn.pritanor.android.image.util.ImageWorker;

/**
 * Base of the older version's activities that show images: each one says which ImageWorker
 * loads its pictures, or null when it loads them otherwise.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract ImageWorker getImageWorker();
}
