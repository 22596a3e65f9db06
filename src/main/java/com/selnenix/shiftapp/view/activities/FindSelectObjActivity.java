/*
 * Opens a searchable picker over a list of selectable items and hands the chosen one back to the
 * caller. A caller builds the launch intent with one of the newIntent overloads, which pack the
 * items, an optional list of names to highlight, display attributes and a header flag as extras.
 * onCreate reads them back through setValuesFromResult, reorders the items and feeds them to the
 * search view. Tapping an item stores RESULT_SET_DATA with the item under SELECTED_OBJ and
 * finishes, back stores RESULT_CANCELLED, and getObjFromIntentResult unpacks the item from the
 * returned intent.
 */
package com.selnenix.shiftapp.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.example.shiftuilib.custom_view_lib.FindSelectItemCustomViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.databinding.ActivityFindSelectObjBinding;
import com.selnenix.shiftapp.model.entities.FindObjAttr;
import com.selnenix.shiftapp.model.entities.ListFindObj;
import com.selnenix.shiftapp.model.entities.ListString;
import com.selnenix.shiftapp.presenter.EmptyPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import selection.SelectableItem;

public class FindSelectObjActivity extends BaseActivity<EmptyPresenter> {

    /**
     * Display order built by setValuesFromResult, with highlighted items first; null until
     * onCreate has run it.
     */
    private List<SelectableItem> listFindItems;
    /**
     * Names to highlight, matched case-sensitively against nameToShow(); null when the intent came
     * from the overload without such a list.
     */
    private List<String> itemsToBeInBlue;
    /**
     * Optional title, hint and search-icon settings; when null the layout's own texts stay and no
     * end drawable is set.
     */
    private FindObjAttr findObjAttr;

    public static final int REQUEST_CODE = 1654;
    /**
     * Result codes set by this screen: 17 when an item was chosen, 16 on back; neither equals the
     * platform's RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_SET_DATA =      17;
    public static final int RESULT_CANCELLED =     16;

    public static final String SELECTED_OBJ = "SELECTED_OBJ";

    public static final String LIST_OBJ_BE_IN_BLUE = "LIST_OBJ_BE_IN_BLUE";
    public static final String LIST_OBJ = "LIST_OBJ";
    public static final String FIND_OBJ_ATTR = "FIND_OBJ_ATTR";
    public static final String FIND_OBJ_IS_DEFAULT_HEADER = "FIND_OBJ_IS_DEFAULT_HEADER";

    public static SelectableItem getObjFromIntentResult(Intent intent) {
        return (SelectableItem) intent.getSerializableExtra(SELECTED_OBJ);
    }

    public static Intent newIntent(Context context, List<SelectableItem> listItems, FindObjAttr findObjAttr, boolean isDefaultHeader) {
        Intent intent = new Intent(context, FindSelectObjActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LIST_OBJ, new ListFindObj(listItems));
        intent.putExtra(FIND_OBJ_ATTR, findObjAttr);
        intent.putExtra(FIND_OBJ_IS_DEFAULT_HEADER, isDefaultHeader);
        return intent;
    }

    /**
     * Same as the other overload, plus the names to highlight; items whose nameToShow() equals one
     * of them move to the top and the names go to the search view for blue display.
     */
    public static Intent newIntent(Context context, List<SelectableItem> listItems, List<String> namesToBeInBlue, FindObjAttr findObjAttr, boolean isDefaultHeader) {
        Intent intent = new Intent(context, FindSelectObjActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LIST_OBJ_BE_IN_BLUE, new ListString(namesToBeInBlue));
        intent.putExtra(LIST_OBJ, new ListFindObj(listItems));
        intent.putExtra(FIND_OBJ_ATTR, findObjAttr);
        intent.putExtra(FIND_OBJ_IS_DEFAULT_HEADER, isDefaultHeader);
        return intent;
    }


    /**
     * Builds only the result carrier; the cast needs the item to implement Serializable, otherwise
     * it throws ClassCastException.
     */
    private static Intent newIntentResult(Context context, SelectableItem obj) {
        Intent intent = new Intent(context, FindSelectObjActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SELECTED_OBJ, (Serializable) obj);
        return intent;
    }

    private void setResultCancelled() {
        setResult(RESULT_CANCELLED);
    }

    private void setResultSelectedObj(SelectableItem item) {
        setResult(RESULT_SET_DATA, newIntentResult(this, item));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed(), which finishes the activity; the
        // back icon's click also comes through here.
        setResultCancelled();
        super.onBackPressed();
    }

    /**
     * Requires the LIST_OBJ extra; without it listFindObj is null and the first loop throws.
     */
    private void setValuesFromResult() {
        ListFindObj listFindObj = (ListFindObj) getIntent().getSerializableExtra(LIST_OBJ);
        ListString listString = (ListString) getIntent().getSerializableExtra(LIST_OBJ_BE_IN_BLUE);

        if (listString != null && listString.getListItems() != null) {
            itemsToBeInBlue = listString.getListItems();
        } else {
            itemsToBeInBlue = null;
        }

        List<SelectableItem> tempFirst = new ArrayList<>();
        List<SelectableItem> tempSecond = new ArrayList<>();

        // Collected before sorting, so highlighted items keep the caller's order; e.g. items Carl,
        // Bob, alice with highlight names Carl and Bob end up as Carl, Bob, then alice.
        for (SelectableItem item : listFindObj.getListItems()) {
            if (itemsToBeInBlue != null && itemsToBeInBlue.contains(item.nameToShow())) {
                tempFirst.add(item);
            }
        }

        List<SelectableItem> itemsArray = listFindObj.getListItems();

        // Sorts the list in place by display name, ignoring case, so "alice" comes before "Bob".
        Collections.sort(itemsArray, (o1, o2) -> o1.nameToShow().compareToIgnoreCase(o2.nameToShow()));

        listFindItems = itemsArray;

        for (SelectableItem item : itemsArray) {
            // The exact complement of the first loop's test, so each item lands in one part only;
            // with no highlight list every item goes here.
            if (itemsToBeInBlue == null || !itemsToBeInBlue.contains(item.nameToShow())) {
                tempSecond.add(item);
            }
        }

        // Items shown in blue come first, followed by the rest sorted by name
        listFindItems = new ArrayList<>();
        listFindItems.addAll(tempFirst);
        listFindItems.addAll(tempSecond);

        findObjAttr = (FindObjAttr) getIntent().getSerializableExtra(FIND_OBJ_ATTR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        ActivityFindSelectObjBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_find_select_obj);

        // Defaults to true when the extra is missing; true gives the black back button, the
        // default header height and the larger title size, false the smaller title size.
        boolean isDefaultHeaderHeight = getIntent().getBooleanExtra(FIND_OBJ_IS_DEFAULT_HEADER, true);
        binding.setIsBlackButtonBack(isDefaultHeaderHeight);
        binding.setIsDefaultHeaderHeight(isDefaultHeaderHeight);
        binding.setTitleTextSize(getResources().getDimensionPixelSize(isDefaultHeaderHeight ? R.dimen.title_text_size : R.dimen.title_text_size_smaller ));

        smallHeader(binding.lMainHeader, binding.lHeader);

        FindSelectItemCustomViewULIB v_find_select_item = findViewById(R.id.v_find_select_item);

        findViewById(R.id.iv_find_person_obj).setOnClickListener(v -> onBackPressed());

        // Has to run before the setters below, which read the fields it fills.
        setValuesFromResult();

        v_find_select_item.setItemsToFilter(listFindItems);
        v_find_select_item.setNamesToBeInBlue(itemsToBeInBlue);
        v_find_select_item.setDrawableEnd(findObjAttr != null && findObjAttr.isSearchIconPresent() ? R.drawable.ic_search_small : null);
        v_find_select_item.setOnSelectedItemClickListener((item, position) -> {
            setResultSelectedObj(item);
            finish();
        });

        if (findObjAttr != null) {
            TextView tv_title_find_select_obj = findViewById(R.id.tv_title_find_select_obj);

            tv_title_find_select_obj.setText(getString(findObjAttr.getIdStringTitle()));
            v_find_select_item.setEtTitle(getString(findObjAttr.getIdStringTitleEt()));
            v_find_select_item.setHintEt(getString(findObjAttr.getIdStringHint()));
        }
    }

    /**
     * Truncates the height to whole pixels, e.g. 48.7 becomes 48; the view must already have
     * layout params.
     */
    public static void setLayoutHeight(View view, float height){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    @Override
    public String analyticsScreenName() {
        return null;
    }

    /**
     * Static bridge from the lambda group: the back icon's click.
     */
    public static void onBackClick(FindSelectObjActivity activity, View view) {
        activity.onBackPressed();
    }
}
