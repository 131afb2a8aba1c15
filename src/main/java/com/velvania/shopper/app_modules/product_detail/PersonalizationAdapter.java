/*
 * Renders each personalization field as a vertical row built in code. The field's type decides
 * between a spinner, an image pick button and a text input. Every widget writes straight back into
 * its PersonalizationItem, so formData and areRequiredFieldsFilled read current values without
 * touching views. The constructor also stores its list in a static field, and
 * areRequiredFieldsFilled checks that field. The check therefore always refers to the last adapter
 * created, not to any given instance.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.PersonalizationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Form rows of a cart line's personalization bottom sheet: text and textarea fields are edited in
 * place, a select field picks one of its options, and an image_upload field hands its item and
 * position to the caller, which uploads the picked image and writes the returned address into the
 * item's value. The values are kept in the items themselves.
 */
public class PersonalizationAdapter extends RecyclerView.Adapter<PersonalizationAdapter.FieldHolder> {

    /** The items of the form shown last; the save button checks them. */
    private static List<PersonalizationItem> shownItems = new ArrayList<>();

    /**
     * Held by reference. Values written by the rows, and by the caller after an image upload, are
     * read back by formData.
     */
    private final List<PersonalizationItem> items;
    /**
     * Called with the tapped item and its position. The value label only changes when that row is
     * bound again.
     */
    private final Function2<PersonalizationItem, Integer, Unit> imageClickListener;

    public PersonalizationAdapter(List<PersonalizationItem> items, Function2<PersonalizationItem, Integer, Unit> imageClickListener) {
        this.items = items;
        this.imageClickListener = imageClickListener;
        // Overwrites the static list, so building a second adapter changes what
        // areRequiredFieldsFilled checks.
        shownItems = items;
    }

    /** True when every field marked required ("1") of the form shown last has a value. */
    public static boolean areRequiredFieldsFilled() {
        for (PersonalizationItem item : shownItems) {
            // A value of only spaces counts as empty, and any required flag other than "1" means
            // optional. Example: required "1" with value "  " returns false.
            if ("1".equals(item.getRequired()) && (item.getValue() == null || item.getValue().trim().isEmpty())) {
                return false;
            }
        }
        return true;
    }

    /** The filled fields as the cart expects them: [{index, name, type, value}]. */
    public JSONArray formData() {
        // Every item is written, filled or not. A null value goes out as an empty string.
        JSONArray array = new JSONArray();
        for (PersonalizationItem item : items) {
            JSONObject field = new JSONObject();
            try {
                field.put("index", item.getIndex());
                field.put("name", item.getName());
                field.put("type", item.getType());
                field.put("value", item.getValue() == null ? "" : item.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(field);
        }
        return array;
    }

    @NonNull
    @Override
    public FieldHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are empty shells; onBindViewHolder rebuilds their children on every bind.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FieldHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldHolder holder, int position) {
        PersonalizationItem item = items.get(position);
        LinearLayout row = holder.row;
        // Holders are reused, so without this the widgets of an earlier field would stack up in
        // the row.
        row.removeAllViews();

        TextView label = new TextView(row.getContext());
        label.setText("1".equals(item.getRequired()) ? item.getName() + " *" : item.getName());
        row.addView(label);

        // A null or unknown type falls back to a single-line text input.
        String type = item.getType() == null ? "" : item.getType();
        if (type.equals("select")) {
            List<String> names = new ArrayList<>();
            // Stays at the first option when the value matches none of them. Example: options [S,
            // M, L] with value M select index 1.
            int selected = 0;
            List<PersonalizationItem.OptionsBean> options = item.getOptions() == null ? new ArrayList<>() : item.getOptions();
            for (int i = 0; i < options.size(); i++) {
                names.add(options.get(i).getName());
                if (options.get(i).getName() != null && options.get(i).getName().equals(item.getValue())) {
                    selected = i;
                }
            }
            Spinner spinner = new Spinner(row.getContext());
            spinner.setAdapter(new ArrayAdapter<>(row.getContext(), android.R.layout.simple_spinner_dropdown_item, names));
            spinner.setSelection(selected);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    // Stores the option's name, which is also what formData sends.
                    item.setValue(names.get(index));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            row.addView(spinner);
        } else if (type.equals("image_upload")) {
            TextView value = new TextView(row.getContext());
            value.setText(item.getValue());
            row.addView(value);
            Button pick = new Button(row.getContext());
            pick.setText(R.string.pick_image);
            // The position is read at click time, so it reflects moves made after binding.
            pick.setOnClickListener(v -> imageClickListener.invoke(item, holder.getAdapterPosition()));
            row.addView(pick);
        } else {
            EditText input = new EditText(row.getContext());
            // The text is set before the watcher is added, so binding does not write back into the
            // item.
            input.setText(item.getValue());
            if (type.equals("textarea")) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                input.setMinLines(3);
            } else {
                input.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // A watcher is added on every bind, but the EditText is new each time, and old
            // watchers leave with the removed views.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setValue(s.toString());
                }
            });
            row.addView(input);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only the row container, since all children are rebuilt per bind.
     */
    static class FieldHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        FieldHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }
}
