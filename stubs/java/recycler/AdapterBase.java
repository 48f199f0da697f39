package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// Adapter: RecyclerView.Adapter under the app build's names. Subclasses override either the real members or the
// minified ones of u1.g0_2 (a() = getItemCount, f = onBindViewHolder, g = onCreateViewHolder); each pair maps onto the
// other. d() = notifyDataSetChanged, e(int) = notifyItemChanged; field a = mObservable.
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
  public final DataObservable a = new DataObservable();

  @Override
  public int getItemCount() {
    return a();
  }

  public int a() {
    return getItemCount();
  }

  @Override
  public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
    return onCreateViewHolder((RecyclerView) parent, viewType);
  }

  public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
    return g(parent, viewType);
  }

  public ViewHolderBase g(RecyclerView parent, int viewType) {
    return onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolderBase holder, int position) {
    f(holder, position);
  }

  public void f(ViewHolderBase holder, int position) {
    onBindViewHolder(holder, position);
  }

  public final void d() {
    notifyDataSetChanged();
  }

  public final void e(int position) {
    notifyItemChanged(position);
  }

  // mObservable: c = notifyItemMoved, d = notifyItemRangeChanged, e = notifyItemRangeInserted,
  // f = notifyItemRangeRemoved
  public final class DataObservable {
    public final void c(int fromPosition, int toPosition) {
      notifyItemMoved(fromPosition, toPosition);
    }

    public final void d(int positionStart, Object payload, int itemCount) {
      notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    public final void e(int positionStart, int itemCount) {
      notifyItemRangeInserted(positionStart, itemCount);
    }

    public final void f(int positionStart, int itemCount) {
      notifyItemRangeRemoved(positionStart, itemCount);
    }
  }
}
