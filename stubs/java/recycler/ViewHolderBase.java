package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Adapter: RecyclerView.ViewHolder under the app build's names (also minified u1.f1_2: z = itemView,
// d() = getAdapterPosition).
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
  public final View z;

  public ViewHolderBase(View itemView) {
    super(itemView);
    this.z = itemView;
  }

  public final int d() {
    return getAdapterPosition();
  }
}
