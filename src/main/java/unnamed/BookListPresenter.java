package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.servant.R;
import com.vallenix.android.smartpen.data.Book;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user's smart-pen books in the pen screen's list (every type): cover and title; a tap opens the book. */
public class BookListPresenter {

    public BookListPresenter(LifecycleOwner owner, Context context, ViewGroup bookViewGroup) {
        BookApi.getInstance().listBooks(0, 0L, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<Book>>>(owner) {
                    @Override
                    public void onSuccess(BaseRsp<List<Book>> rsp) {
                        bookViewGroup.removeAllViews();
                        if (rsp.getData() == null) {
                            return;
                        }
                        for (Book book : rsp.getData()) {
                            View item = ViewHelper.inflate(bookViewGroup, R.layout.smartpen_book_list_item, true);
                            ((TextView) item.findViewById(R.id.smartpen_book_title)).setText(book.title);
                            ImageLoader.load((ImageView) item.findViewById(R.id.smartpen_book_cover), book.coverUrl);
                            item.setOnClickListener(v -> Router.getInstance().open(context, "/smartpen/book/view/" + book.id));
                        }
                    }
                });
    }
}
