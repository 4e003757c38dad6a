/*
 * Base for the list adapters: it keeps the rows in items, inflates layouts without a parent, and
 * loads row images over HTTP on TaskExecutor into one LRU cache shared by every adapter. loadImage
 * tags the ImageView with its URL, so an answer that comes back is shown only if the view still
 * waits for that URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * A list adapter over the items kept in items; its rows load their images from the web.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * With the default sizeOf every bitmap counts as one entry, so at most 64 images stay cached
     * whatever their size. Being static, the cache is shared by all adapters.
     */
    private static final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>(64);

    protected final Context context;
    protected final ArrayList<T> items = new ArrayList<T>();
    private final LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids don't survive changes to the list.
        return position;
    }

    protected final View inflate(int layout) {
        // With a null parent the root's layout parameters from the XML are not applied.
        return inflater.inflate(layout, null);
    }

    /**
     * Shows the image at url in view once it has arrived, unless the view shows another url by
     * then; an empty url leaves the view's image as it is.
     */
    protected final void loadImage(final String url, final ImageView view) {
        // The tag is set before the empty check, so a view switched to no image also ignores any
        // answer still coming for its old URL.
        view.setTag(url);
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = images.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        TaskExecutor.getInstance().execute(new HttpRequest(url, HttpMethod.GET) {
            @Override
            protected Object parseResponse(InputStream response) {
                return BitmapFactory.decodeStream(response);
            }

            @Override
            public void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
                if (result != null) {
                    // Cached even when the view has moved on, so the next row showing that URL
                    // gets the image at once.
                    images.put(url, (Bitmap) result);
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap((Bitmap) result);
                    }
                }
            }
        });
    }
}
