/*
 * Caches the four views of one modulation list item (number, name, VIP-only label and chord table)
 * so a recycled item can be filled without searching its layout again; every lookup happens once,
 * in the constructor.
 */
package app.ui;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

public final class ModulationViewHolder extends RecyclerView.ViewHolder {
    public final TextView serialNumberText;
    public final TextView modulationNameText;
    public final TextView vipOnlyText;
    public final TableLayout chordsTable;

    public ModulationViewHolder(View view) {
        super(view);
        serialNumberText = view.findViewById(R.id.txtSerialNumber);
        modulationNameText = view.findViewById(R.id.txtModulationName);
        vipOnlyText = view.findViewById(R.id.txtIsVipOnly);
        chordsTable = view.findViewById(R.id.tlProgressionChordsTable);
    }
}
