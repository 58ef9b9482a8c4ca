/*
 * Lets the user pick a school by typing: each non-blank edit of the input field sends a suggestion
 * request, and an empty result falls back to a query-less request whose rows are treated as
 * provinces. Only one request is live at a time, because the shared api field is cancelled before
 * each new one starts. ListSchoolApi's start and failure hooks swap a loading header in and out of
 * the shared adapter. Tapping a row tidies the school's name and then, depending on the
 * need_update extra, either returns it as JSON in the result intent or saves it to the server and
 * to the logged-in user before finishing.
 */
package com.vallenix.android.servant.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.listener.OnBackClickListener;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.SpanUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.SchoolSuggestApi;
import com.vallenix.android.servant.api.profile.UpdateSettingsApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.data.profile.School;
import unnamed.KeyboardUtils;

import java.util.List;

public class SchoolSelectActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.text_tip)
    private TextView tipView;
    @ViewId(R.id.text_input)
    private EditText inputView;
    @ViewId(R.id.image_delete)
    private View deleteAllView;
    @ViewId(R.id.btn_cancel)
    private TextView cancelView;
    @ViewId(R.id.divider_section)
    private View sectionDivider;

    /**
     * Shared by suggestion and province results; each request's onStart clears it, so it only ever
     * shows the latest response.
     */
    private SchoolAdapter adapter;
    /**
     * Inflated once in init and reused as the adapter header while a request is running.
     */
    private View loadingView;
    /**
     * The most recent request, kept so the next search or a cleared field can cancel it before its
     * callbacks touch the list.
     */
    private SchoolSuggestApi api;

    // 是否需要将当前学校信息提交到服务器
    // 默认false
    private boolean needUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needUpdate = getIntent().getBooleanExtra("need_update", false);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground, so it does not stay
        // open over the next screen.
        KeyboardUtils.hideKeyboard(getActivity(), inputView);
    }

    private void init() {
        // Stays null if the "school" extra fails to parse, which leaves the input empty and shows
        // the plain hint.
        String schoolName = null;
        if (getIntent().hasExtra("school")) {
            try {
                School schoolFromIntent = JsonMapper.parseJsonObject(
                        getIntent().getStringExtra("school"), School.class);
                schoolName = schoolFromIntent.getName();
            } catch (JsonException e) {
                L.e(this, e);
            }
        } else {
            schoolName = getUserLogic().getLoginUser().getSchoolName();
        }
        if (StringUtils.isNotBlank(schoolName)) {
            // The text is set before the TextWatcher is attached below, so this prefill does not
            // start a suggestion request.
            inputView.setText(schoolName);
            inputView.setSelection(inputView.getText().length());
        }

        // Starts in the hint state with the list hidden until the first request begins.
        resetTip();
        // The tip only receives clicks after renderListView re-enables it, which happens when no
        // suggestion starts with the query; tapping it then switches to the province list.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listProvince();
            }
        });
        // Inflated without a parent because the adapter attaches it as a header, not the layout.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_loading, null);
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.search_input_divider_focused);
                } else {
                    getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.search_input_divider);
                }
            }
        });

        // Reports the key-up of Search or Enter as handled; other keys and all key-down events
        // pass through, and searching already happens on every edit.
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_ENTER);
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so whitespace-only text counts as empty: the pending request is
                // cancelled and the hint returns instead of a search for spaces.
                String query = editable.toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    doSuggest(query);
                } else {
                    L.d(SchoolSelectActivity.this, "api is null ? " + (api == null));
                    if (api != null) {
                        api.cancel();
                    }
                    resetTip();
                }
                renderSearchBar(query);
            }
        });
        // Sets the clear button for the prefilled text, since the watcher was attached after it
        // and never saw it.
        renderSearchBar(getKeyword());

        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
        cancelView.setOnClickListener(new OnBackClickListener(getActivity()));

        adapter = new SchoolAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onSchoolSelect((School) adapterView.getItemAtPosition(position));
            }
        });
    }

    private String getKeyword() {
        return inputView.getText().toString().trim();
    }

    private void renderSearchBar(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            deleteAllView.setVisibility(View.GONE);
        } else {
            deleteAllView.setVisibility(View.VISIBLE);
        }
    }

    private void doSuggest(final String query) {
        // Cancels the previous request so a slower, older response cannot replace the results for
        // the current text.
        cancelRequest();
        L.d(this, "do suggest " + query);
        api = new ListSchoolApi(query) {

            @Override
            protected void onSuccess(List<School> data) {
                super.onSuccess(data);
                L.d(SchoolSelectActivity.this, "on success " + query);
                // A null or empty suggestion list starts the province request, which renders with
                // the "not found" tip that names the query.
                if (CollectionUtils.isEmpty(data)) {
                    listProvince();
                } else {
                    dismissLoading();
                    renderListView(data, false);
                }
            }

        };
        api.call(getActivity());
    }

    /**
     * Renders the query-less request's rows as provinces and negates their ids so the rest of the
     * code can tell them apart from schools.
     */
    private void listProvince() {
        cancelRequest();
        L.d(this, "list province");
        api = new ListSchoolApi() {

            @Override
            protected void onSuccess(List<School> data) {
                super.onSuccess(data);
                L.d(SchoolSelectActivity.this, "on list province success");
                // provinces are marked by negative ids
                for (School p : data) {
                    // For example, an id of 12 becomes -12, so onSchoolSelect takes the province
                    // branch; an id of 0 stays 0 and is handled as a school.
                    p.setId(-p.getId());
                }
                dismissLoading();
                renderListView(data, true);
            }

        };
        api.call(getActivity());
    }

    private void cancelRequest() {
        if (api != null) {
            api.cancel();
        }
    }

    /**
     * Called on both success and failure so the loading header never stays in the list after a
     * request ends.
     */
    private void dismissLoading() {
        adapter.removeHeaderView(loadingView);
        adapter.notifyDataSetChanged();
    }

    private void renderListView(List<School> data, boolean emptyTip) {
        // In suggestion mode the tip stays hidden, as onStart left it, unless no returned name
        // starts with the current text; then a clickable prompt offers the province list.
        if (!emptyTip) {
            boolean foundTip = false;
            // Reads the field now, not the query the response was for, so text typed since the
            // request went out is used for the prefix check.
            String query = getQuery();
            for (School s : data) {
                if (s.getName().startsWith(query)) {
                    foundTip = true;
                    break;
                }
            }
            if (!foundTip) {
                showTip(getNotFoundTip());
                tipView.setEnabled(true);
            }
        } else {
            // In province mode the tip repeats the query with highlighting and stays disabled,
            // since the province list is already showing.
            showTip(getEmptyTip(getQuery()));
        }
        // Appends to an adapter that onStart cleared, so the rows are exactly this response.
        adapter.appendItems(data);
        adapter.notifyDataSetChanged();
    }

    private void resetTip() {
        showTip(getResources().getString(R.string.school_select_empty_hint));
        // Hides the list too, so clearing the field leaves only the hint visible.
        listView.setVisibility(View.GONE);
    }

    private void showTip(CharSequence tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
        // Every tip starts out disabled; only the no-prefix-match case in renderListView turns
        // clicking back on.
        tipView.setEnabled(false);
    }

    private void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    private SpannableString getEmptyTip(String query) {
        String emptyTip = getString(R.string.tip_school_not_found, query);
        // The highlight covers the characters from offset 4 to 4 plus the query's length in the
        // formatted message, so it lines up with the query only if the resource places it at
        // offset 4.
        return SpanUtils.buildForegroundSpanWithColorId(getActivity(), emptyTip,
                R.color.text_search_highlight, 4, 4 + query.length());
    }

    private SpannableString getNotFoundTip() {
        String msg = "没有找到？";
        // The whole fixed prompt is coloured as an action, because the tip acts as a button when
        // it is shown this way.
        return SpanUtils.buildForegroundSpanWithColorId(getActivity(),
                msg, R.color.text_action, 0, msg.length());
    }

    private String getQuery() {
        return inputView.getText().toString().trim();
    }

    private void onSchoolSelect(School p) {
        p = p.copy();
        // A negative id marks a province row, so its name is wrapped in the fixed format; a
        // province named X becomes 其他(X).
        if (p.getId() < 0) {
            p.setName(String.format("其他(%s)", p.getName()));
        } else {
            String schoolName = p.getName();
            // Removes one trailing parenthesised suffix: "Name(Campus)" becomes "Name" and
            // "A(b)(c)" becomes "A(b)"; pos > 0 keeps a name that starts with "(" as it is.
            int pos = schoolName.lastIndexOf("(");
            if (pos > 0 && schoolName.endsWith(")")) {
                p.setName(schoolName.substring(0, pos));
            }
        }
        // Returns the school under the same "school" key that init parses, so a caller can pass
        // the result back in as the next starting value.
        if (!needUpdate) {
            Intent intent = new Intent();
            intent.putExtra("school", p.writeJson());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            updateSchool(p);
        }
    }

    private void updateSchool(final School p) {
        // Sends the school's id as it stands, so a province pick sends its negated id.
        new UpdateSettingsApi(null, p.getId()) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return UpdateSettingsApi.SavingUserInfoDialog.class;
            }

            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                UIUtils.toast(getActivity(), R.string.tip_user_info_save_success);
                // Updates the cached login user as well, so init's fallback shows the new school
                // the next time the screen opens without an extra.
                User user = getUserLogic().getLoginUser();
                user.setSchool(p);
                getUserLogic().saveLoginUser(user);
                setResult(Activity.RESULT_OK);
                finish();
            }

            // Nickname outcomes do nothing here because this request carries only the school.
            @Override
            protected void onNickForbidden() {

            }

            @Override
            protected void onNickConflicted() {

            }
        }.call(getActivity());
    }

    /**
     * Each row is inflated from adapter_school, and bindView casts the row to a TextView, so that
     * layout's root must be a TextView.
     */
    private static class SchoolAdapter extends FbListAdapter<School> {

        public SchoolAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_school;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_school, parent, false);
        }

        @Override
        protected void bindView(int position, View view) {
            TextView tv = (TextView) view;
            tv.setText(getItem(position).getName());
        }

    }

    /**
     * Holds the list handling that suggestion and province requests share: onStart hides the tip,
     * empties the list, shows the loading header and makes the list visible, and onFailed only
     * removes the header, leaving the list empty.
     */
    private class ListSchoolApi extends SchoolSuggestApi {
        private ListSchoolApi(String query) {
            super(query);
        }

        private ListSchoolApi() {
        }

        @Override
        protected void onStart() {
            super.onStart();
            hideTip();
            adapter.clear();
            adapter.addHeaderView(loadingView);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onFailed(ApiException e) {
            super.onFailed(e);
            dismissLoading();
        }
    }
}
