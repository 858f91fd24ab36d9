/*
 * Single shared Observable carrying the latest ad readiness and size. notifyDataChange stores the
 * three values and then notifies observers, which read the values back through the getters because
 * no argument is passed with the notification.
 */
package cn.pritanor.android.observer;

import java.util.Observable;

/**
 * 广告变化的被观察者
 */
public class AdChangedObservable extends Observable {

    private boolean isReady;
    /**
     * 广告的宽度
     */
    private int width = 0;
    /**
     * 广告的高度
     */
    private int height = 0;


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final AdChangedObservable INSTANCE = new AdChangedObservable();
    }

    public static AdChangedObservable getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private AdChangedObservable() {
        // Exist to defeat instantiation.
    }

    /**
     * 通知数据改变
     */
    public void notifyDataChange(boolean isReady, int width, int height) {
        this.isReady = isReady;
        this.width = width;
        this.height = height;
        // Without setChanged the following notifyObservers call would notify nobody.
        this.setChanged();
        this.notifyObservers();
    }

    public boolean isReady() {
        return isReady;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
