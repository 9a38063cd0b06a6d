package app.chat.family.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;
import com.uc.webview.export.internal.utility.a_2;

import app.chat.message.ChatMessageItem;
import app.image.AvatarBinder;

/**
 * One chat row: inflates getLayoutId(), keeps the sender's avatar (chat_message_avatar, where the
 * layout has one) and the bound position, and shows the sender on every bind.
 */
public abstract class BaseChatItem<T extends ChatMessageItem> extends e1.a.a.k.d.i {

    public SimpleDraweeView avatar;
    public int mPosition;

    public abstract int getLayoutId();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(getLayoutId(), parent, false);
        avatar = root.findViewById(R.id.chat_message_avatar);
        return root;
    }

    /** The item bound last (by the typed showData). */
    public T item;

    @SuppressWarnings("unchecked")
    @Override
    public void showData(int position, Object item) {
        showData(position, (T) item);
    }

    /** The typed bind: keeps the item, which the row's view carries too, and binds what every row shows. */
    public void showData(int position, T item) {
        this.item = item;
        a_2.a(mCurrentView, item);
        bindStatus(position, item);
    }

    /** Binds what every row shows; the avatar carries the item for its click listeners. */
    public void bindStatus(int position, T item) {
        mPosition = position;
        if (avatar != null) {
            AvatarBinder.INSTANCE.bind(avatar, item.user(), 40, true);
            a_2.a(avatar, item);
        }
    }
}
