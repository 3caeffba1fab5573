/*
 * Feedback screen built on BaseFeedbackActivity that adds a phone field and four feedback-type
 * buttons, and turns the form into a JSON request body. initViewAfter must run before requestData
 * or any check change, because it assigns phoneEdit and checkedTypeButton, which those paths
 * dereference. The type sent is the tag of the checked button. The same language and region check
 * sets the contact label and picks the "qq" or "facebook" key, so the label and the key always
 * agree.
 */
package com.common.activity;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.feedback.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseFeedbackActivity {

    private EditText phoneEdit;
    /**
     * The one type button currently treated as selected; onTypeChecked keeps it in step with the
     * user's choice.
     */
    private CompoundButton checkedTypeButton;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public FeedbackActivity() {
        // A single listener instance is shared by all four type buttons.
        checkedChangeListener = (buttonView, isChecked) -> FeedbackActivity.this.onTypeChecked(buttonView, isChecked);
    }

    /**
     * Becoming checked unchecks the previous button and records the new one. Unchecking fires this
     * listener again with isChecked false, which does nothing. Example: improve is selected and
     * the user taps bug, so improve is unchecked and bug becomes checkedTypeButton.
     */
    private void onTypeChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedTypeButton.setChecked(false);
            checkedTypeButton = buttonView;
        }
    }

    @Override
    public void feedbackSus() {
        // After the base success handling, also clears the phone field that this subclass adds.
        super.feedbackSus();
        resetEdit(phoneEdit);
    }

    @Override
    public void initViewAfter() {
        phoneEdit = findViewById(R.id.et_phone);
        TextView tvQQ = findViewById(R.id.tv_feedback);

        RadioButton rbImprove = findViewById(R.id.rb_improve);
        RadioButton rbComplain = findViewById(R.id.rb_complain);
        RadioButton rbTucao = findViewById(R.id.rb_tucao);
        RadioButton rbBug = findViewById(R.id.rb_bug);

        rbImprove.setOnCheckedChangeListener(checkedChangeListener);
        rbComplain.setOnCheckedChangeListener(checkedChangeListener);
        rbTucao.setOnCheckedChangeListener(checkedChangeListener);
        rbBug.setOnCheckedChangeListener(checkedChangeListener);

        // Improve is the starting type; this must be set before any check change reaches
        // onTypeChecked, which dereferences it.
        checkedTypeButton = rbImprove;

        // Same condition requestData uses to choose the "qq" or "facebook" key.
        if (isZhLanguage() || !isForeign()) {
            tvQQ.setText(R.string.com_feedback_contact_QQ);
        }
    }

    @Override
    public JSONObject requestData() {
        JSONObject jsonObject = new JSONObject();
        String content = et_content.getText().toString();
        String email = et_email.getText().toString();
        String phoneNum = phoneEdit.getText().toString();
        String qq = et_facebook.getText().toString();
        // Each type button needs a tag, or this throws NullPointerException.
        String type = checkedTypeButton.getTag().toString();
        try {
            jsonObject.put("type", type);
            jsonObject.put("content", content);
            jsonObject.put("email", email);
            jsonObject.put("phonenum", phoneNum);
            // The et_facebook field holds either a QQ id or a Facebook contact, and the key
            // follows the same check that set its label.
            if (isZhLanguage() || !isForeign()) {
                jsonObject.put("qq", qq);
            } else {
                jsonObject.put("facebook", qq);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean checkInput() {
        // Only content and email are validated; the phone and contact fields may be empty.
        return checkContent() && checkEmail(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_feedback;
    }

}
