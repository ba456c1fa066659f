/*
 * Collects a comment and posts it through one of three addComment calls, chosen by a mode string
 * that the matching build*Intent method puts in the type extra. onCreate reads the extras; for
 * every mode except student it hides the star row and the lesson row. Student mode loads an order
 * by the url extra, and bindOrder fills the title, the lesson dropdown source and up to four
 * selectable tags. On submit, student mode also sends the RatingBar stars and the selected tag
 * ids. Each success handler shows a toast, posts two MessageEvents and closes the screen.
 */
package com.solvovio.client.module.mine.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.bean.OrderClassBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.view.pop.PopDropDown;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表评论
 */
public class EvaluateActivity extends BaseActivity {
    ImageView iv_star1;
    ImageView iv_star2;
    ImageView iv_star3;
    ImageView iv_star4;
    ImageView iv_star5;
    EditText et_content;
    TextView tv_title;
    LinearLayout ll_item;
    LinearLayout ll_tags;
    TextView tv_tag_1;
    TextView tv_tag_2;
    TextView tv_tag_3;
    TextView tv_tag_4;
    TextView tv_item;
    LinearLayout ll_comment_start;
    RelativeLayout rl_comment_edit;
    RatingBar rb_star;
    /**
     * Updated by the star image clicks in onClick, but only student mode sends a star count, and
     * it overwrites this value from rb_star first.
     */
    int starCount = 5;

    PopDropDown lessonDropDown;
    /**
     * Filled by bindOrder and shown by lessonDropDown, which is created on the first tap of
     * tv_item.
     */
    List<DictBean> lessons = new ArrayList<>();
    /**
     * Tag ids of the selected tag views, added when a tag turns on and removed when it turns off;
     * sent as an array only in student mode.
     */
    ArrayList<Integer> selectedTagIds = new ArrayList<>();

    /**
     * Rejects the whole inserted chunk if any character in it matches, so pasting text that has
     * one emoji among letters inserts nothing at all.
     */
    InputFilter emojiFilter = new InputFilter() {
        // Matches UTF-16 units: the first two ranges are surrogate pairs with high surrogate d83c
        // or d83d, and the third is the single-unit range 2600 to 27FF; the case flags change
        // nothing for these symbols.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The matcher searches all of source, not only start to end.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {

                return "";

            }

            return null;          //这里返回null，EditText显示的还是用户原本输入的内容，返回“”的话，用户的输入就会被替换成""

            }

    };

    /**
     * Mode tags written into the type extra by the intent builders and compared with mode in
     * onCreate and in the submit branch.
     */
    private static String needType;//需求方
    private static String receiveType;//接单方
    private static String studentType;//学生
    static {
        needType = "need";
        receiveType = "receive";
        studentType = "student";
    }

    String mode;//标识
    String commentType;//评论父类型
    String subCommentType;//评论子类型
    String relationId;//评论关联对象ID
    String subRelationId;//评论关联对象子ID
    String beCommentedId;//被评论人用户 ID
    /**
     * Holds the value passed as star to buildStudentIntent; loadLessons sends it as the id for
     * getLessonsByOrder.
     */
    String url;

    /**
     * 需求方打分接口
     */
    public static Intent buildNeedIntent(Activity activity, String relationId,
                                         String subRelationId, String comment_type, String sub_comment_type, String be_commented_id) {
        return new Intent(activity, EvaluateActivity.class).putExtra("relation_id", relationId).putExtra("sub_relation_id", subRelationId).putExtra("comment_type", comment_type)
                .putExtra("sub_comment_type", sub_comment_type).putExtra("be_commented_id", be_commented_id).putExtra("type", needType);
    }

    /**
     * 接单方打分接口
     */
    public static Intent buildReceiveIntent(Activity activity, String be_commented_id) {
        // Only be_commented_id and the mode are set here, so the other extras read in onCreate are
        // null; receive mode's submit uses only beCommentedId.
        return new Intent(activity, EvaluateActivity.class).putExtra("be_commented_id", be_commented_id).putExtra("type", receiveType);
    }

    /**
     * 学生打分接口
     */
    public static Intent buildStudentIntent(Activity activity, String relationId,
                                            String subRelationId, String comment_type, String sub_comment_type, String be_commented_id, String star) {
        // The star argument goes under the url key, which onCreate reads into url.
        return new Intent(activity, EvaluateActivity.class).putExtra("relation_id", relationId).putExtra("sub_relation_id", subRelationId).putExtra("comment_type", comment_type)
                .putExtra("sub_comment_type", sub_comment_type).putExtra("be_commented_id", be_commented_id).putExtra("url", star).putExtra("type", studentType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setNoRight();
        setTitle(getString(R.string.comment));
        mode = getIntent().getStringExtra("type");
        relationId = getIntent().getStringExtra("relation_id");
        subRelationId = getIntent().getStringExtra("sub_relation_id");
        commentType = getIntent().getStringExtra("comment_type");
        subCommentType = getIntent().getStringExtra("sub_comment_type");
        beCommentedId = getIntent().getStringExtra("be_commented_id");
        url = getIntent().getStringExtra("url");

        // Modes other than student hide the star row and the lesson row and set the edit box's top
        // margin to 9dp.
        if (!TextUtils.equals(mode, studentType)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_comment_edit.getLayoutParams();
            params.topMargin = AppUiUtils.dpToPx(EvaluateActivity.this, 9);
            rl_comment_edit.setLayoutParams(params);

            ll_comment_start.setVisibility(View.GONE);
            ll_item.setVisibility(View.GONE);
        } else {
            // Keeps the rating from staying at 0: a change to 0 or below is set back to 1.
            rb_star.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                if (rating <= 0) {
                    bar.setRating(1);
                }
            });

            // The lesson row is hidden for an empty url, but the order is still requested with
            // that value.
            if (TextUtils.isEmpty(url)) {
                ll_item.setVisibility(View.GONE);
            }
            loadLessons(url);
        }

        et_content.setFilters(new InputFilter[]{emojiFilter});
    }

    private void loadLessons(String id) {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getLessonsByOrder(id)).subscribe(this::bindOrder);
    }

    private void bindOrder(OrderClassBean order) throws Exception {
        tv_title.setText(order.goods_name);

        // The lesson row stays hidden with no lessons or with a single lesson, since there is
        // nothing to choose; the first lesson's name is shown in either non-empty case.
        if (order.lessons == null || order.lessons.size() == 0) {
            ll_item.setVisibility(View.GONE);
        } else {
            tv_item.setText(order.lessons.get(0).name);
            if (order.lessons.size() == 1) {
                ll_item.setVisibility(View.GONE);
            }
            // The first lesson becomes the default sub relation only if the intent gave no
            // sub_relation_id.
            if (TextUtils.isEmpty(subRelationId)) {
                subRelationId = order.lessons.get(0).id;
            }
            // Refilled in place rather than replaced, so the list object given to PopDropDown is
            // the one that holds these lessons.
            lessons.clear();
            lessons.addAll(order.lessons);
        }

        if (order.tags != null && order.tags.size() != 0) {
            // Tags fill tv_tag_1 to tv_tag_4 in order, so an order may carry at most four tags;
            // each view's tag holds the tag_id that toggleTag records.
            TextView[] tvs = new TextView[]{tv_tag_1, tv_tag_2, tv_tag_3, tv_tag_4};

            ll_tags.setVisibility(View.VISIBLE);

            for (int i = 0; i < order.tags.size(); i++) {
                tvs[i].setTag(order.tags.get(i).tag_id);
                tvs[i].setText(order.tags.get(i).name);
                tvs[i].setOnClickListener(tagClickListener(tvs[i]));
            }
        }
    }

    private View.OnClickListener tagClickListener(TextView tv) {
        return v -> toggleTag(tv, v);
    }

    private void toggleTag(TextView tv, View v) {
        // Selection state is read from the text color: font_color_1 means selected, so a tag in
        // any other color is turned on here.
        if (tv.getCurrentTextColor() != ContextCompat.getColor(this, R.color.font_color_1)) {
            tv.setBackgroundResource(R.drawable.shape_text_tag_checked);
            tv.setTextColor(ContextCompat.getColor(this, R.color.font_color_1));

            // Each branch adds the clicked view's own tag, the same value as tv.getTag().
            if (tv == tv_tag_1) {
                selectedTagIds.add((Integer) tv_tag_1.getTag());
            } else if (tv == tv_tag_2) {
                selectedTagIds.add((Integer) tv_tag_2.getTag());
            } else if (tv == tv_tag_3) {
                selectedTagIds.add((Integer) tv_tag_3.getTag());
            } else if (tv == tv_tag_4) {
                selectedTagIds.add((Integer) tv_tag_4.getTag());
            }
        } else {
            tv.setBackgroundResource(R.drawable.shape_text_tag_default);
            tv.setTextColor(ContextCompat.getColor(this, R.color.b6));
            // getTag returns Object, so this calls remove(Object) and removes the id by value, not
            // by index.
            selectedTagIds.remove(tv.getTag());
        }
    }

    public void onClick(View view) {
        // Returns early when doubleClick() reports a repeated click, so one double tap cannot
        // submit twice.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Each star case sets starCount, greys all five images and then lights the first n;
            // for example, iv_star3 leaves stars 1 to 3 lit and 4 to 5 grey.
            case R.id.iv_star1:
                starCount = 1;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star2:
                starCount = 2;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star3:
                starCount = 3;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                iv_star3.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star4:
                starCount = 4;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                iv_star3.setImageResource(R.mipmap.ic_star2);
                iv_star4.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star5:
                starCount = 5;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                iv_star3.setImageResource(R.mipmap.ic_star2);
                iv_star4.setImageResource(R.mipmap.ic_star2);
                iv_star5.setImageResource(R.mipmap.ic_star2);

                break;
            case R.id.btn_submit:

                // Receive mode sends only the commented user id, the text and "0".
                if (TextUtils.equals(mode, receiveType)) {//接单方
                    new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addComment
                            (beCommentedId, et_content.getText().toString(), "0")).subscribe(this::onCommentSentNeed);

                } else if (TextUtils.equals(mode, needType)) {//需求方
                    // commentType and subCommentType are parsed as ints, so a null or non-numeric
                    // extra throws NumberFormatException here.
                    new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addComment
                            (relationId, subRelationId, Integer.parseInt(commentType), Integer.parseInt(subCommentType), beCommentedId,et_content.getText().toString(), "0")).subscribe(this::onCommentSentReceive);
                } else if (TextUtils.equals(mode, studentType)) {//学生
                    // The star count comes from the RatingBar's progress, and 0 becomes 1,
                    // matching the rating listener's minimum.
                    starCount=rb_star.getProgress()==0?1:rb_star.getProgress();
                    new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addComment
                            (relationId, subRelationId, Integer.parseInt(commentType), Integer.parseInt(subCommentType), beCommentedId, et_content.getText().toString(), selectedTagIds.toArray(new Integer[selectedTagIds.size()]), starCount, "0")).subscribe(this::onCommentSentStudent);
                }
                break;
            case R.id.tv_item:
                // The dropdown is built once on the first tap and reused afterwards.
                if (lessonDropDown == null) {
                    lessonDropDown = new PopDropDown(mContext, lessons, this::onLessonSelected);
                }
                lessonDropDown.show(null);
                break;
        }
    }

    private void onLessonSelected(DictBean d) {
        lessonDropDown.dismiss();

        tv_item.setText(d.name);
        // A lesson picked here replaces the sub relation id given by the intent or taken by
        // bindOrder, and it is the one submit sends.
        subRelationId = d.id;
    }




    /**
     * All three success handlers do the same thing: toast, post CODE_ORDER_EVALUATED and
     * CODE_COMMENT_POSTED, then close.
     */
    private void onCommentSentNeed(CommentEntity e) throws Exception {
        Toast.makeText(mContext, getString(R.string.comment_05), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_ORDER_EVALUATED, true));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMMENT_POSTED, true));
        finish();
    }

    private void onCommentSentReceive(CommentEntity e) throws Exception {
        Toast.makeText(mContext, getString(R.string.comment_05), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_ORDER_EVALUATED, true));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMMENT_POSTED, true));
        finish();
    }


    private void onCommentSentStudent(CommentEntity e) throws Exception {
        Toast.makeText(mContext, getString(R.string.comment_05), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_ORDER_EVALUATED, true));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMMENT_POSTED, true));
        finish();
    }



    /**
     * Greys all five star images so each star case in onClick can light only the first n.
     */
    private void resetStars() {
        iv_star1.setImageResource(R.mipmap.ic_star2_grey);
        iv_star2.setImageResource(R.mipmap.ic_star2_grey);
        iv_star3.setImageResource(R.mipmap.ic_star2_grey);
        iv_star4.setImageResource(R.mipmap.ic_star2_grey);
        iv_star5.setImageResource(R.mipmap.ic_star2_grey);
    }
}
