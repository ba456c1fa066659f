/*
 * Shows the user's questions with their answers as a paged list with pull-to-refresh and
 * load-more. initData wires both gestures to adjust the page counter from BaseFragment and call
 * loadQuestions; a reply either goes to showQuestions, which clears or extends the shared
 * questions list, or to showLoadError, which rolls the counter back. QuestionAdapter renders each
 * question, its answer and two rows of image thumbnails that open a full-screen viewer. The view
 * fields from HomeQuestionFragment_ViewBinding must be set before initData runs.
 */
package com.solvovio.client.module.college_fx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.FxMyQuestionsBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.common.PhotoViewActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class HomeQuestionFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Built on the questions list itself, so editing that list and then calling
     * notifyDataSetChanged is what redraws the rows.
     */
    QuestionAdapter adapter;
    List<FxMyQuestionsBean.Questions> questions = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }

    @Override
    public void initData() {
        super.initData();

        swipeRefreshLayout.setOnRefreshListener(this::reloadQuestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8), dip2px(8), ""));
        adapter = new QuestionAdapter(questions);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more calls loadNextPage when the list is scrolled to its end, until showQuestions
        // calls loadMoreEnd.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        loadQuestions();
    }

    private void reloadQuestions() {
        page = 1;
        loadQuestions();
    }

    private void loadNextPage() {
        page++;
        loadQuestions();
    }

    private void loadQuestions() {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).myQuestions(page)).subscribe2(this::showQuestions,this::showLoadError);
    }

    /**
     * Every reply stops both spinners. When page_no reaches total_page, e.g. 3 of 3, load-more is
     * switched off. A first page, by the server's page_no or the local counter, clears the old
     * rows before the new ones are appended, so a refresh replaces the list and later pages extend
     * it; an empty first page shows the empty view with the server's empty_text.
     */
    private void showQuestions(FxMyQuestionsBean data) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

        if (data.page_info.page_no >= data.page_info.total_page) {
            adapter.loadMoreEnd();
        }

        if (data.page_info.page_no == 1) {
            questions.clear();
        }

        if (page == 1) {
            questions.clear();

            if (data.questions.isEmpty()) {
                adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, data.empty_text));
            }
        }

        questions.addAll(data.questions);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops both spinners so the user can try again, then reports the error through
     * ResponseObservable.showError. For example a failed request for page 3 leaves the counter at
     * 2, while a failed refresh keeps it at 1.
     */
    private void showLoadError(Throwable err) throws Exception{
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // A failed next-page request steps the page number back so the retry asks for it again.
        if (page > 1) {
            page--;
        }

        ResponseObservable.showError(err);
    }


    class QuestionAdapter extends BaseQuickAdapter<FxMyQuestionsBean.Questions, BaseViewHolder> {

        public QuestionAdapter(List<FxMyQuestionsBean.Questions> questions) {
            super(R.layout.item_course_ask, questions);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxMyQuestionsBean.Questions item) {
            bindQuestion(helper, item);
        }

        /**
         * Rows are recycled, so both image rows are emptied before thumbnails are added. Each
         * image array is copied into a list so a tap opens the viewer on the whole set at the
         * tapped index, e.g. the second of three question images opens at index 1. Thumbnails are
         * 70 dp squares with an 8 dp right margin; a null array leaves its row empty, and the
         * answer block is visible only when answer.isShow() is true.
         */
        protected void bindQuestion(BaseViewHolder helper, FxMyQuestionsBean.Questions question) {
            ImageLoader.load(mContext, question.answer.answer_avatar).into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_title, question.content)
                    .setText(R.id.tv_teacher, question.answer.answer_name)
                    .setText(R.id.tv_time, question.answer.answer_time)
                    .setText(R.id.tv_content, question.answer.answer_content)
                    .setVisible(R.id.ll_answer, question.answer.isShow())
            ;
            LinearLayout ll_title_pic = helper.getView(R.id.ll_title_pic);
            ll_title_pic.removeAllViews();

            List<String> titlePics = new ArrayList<>();

            if (question.question_imgs != null) {
                for (String pic : question.question_imgs) {
                    titlePics.add(pic);
                }

                for (int i = 0; i < question.question_imgs.length; i++) {
                    String title_img = question.question_imgs[i];

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(70), dip2px(70));
                    params.setMargins(0, 0, dip2px(8), 0);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(params);
                    ImageLoader.load(mContext, title_img).into(imageView);
                    // The lambda needs an effectively final copy of the loop index.
                    int finalI = i;
                    imageView.setOnClickListener((v) -> previewQuestionImage(titlePics, finalI, v));
                    ll_title_pic.addView(imageView);
                }
            }

            LinearLayout ll_answer_pic = helper.getView(R.id.ll_answer_pic);
            ll_answer_pic.removeAllViews();

            List<String> answerTitlePics = new ArrayList<>();
            if (question.answer.answer_imgs != null) {
                for (String pic : question.answer.answer_imgs) {
                    answerTitlePics.add(pic);
                }
                for (int i = 0; i < question.answer.answer_imgs.length; i++) {
                    String avatar_img = question.answer.answer_imgs[i];

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(70), dip2px(70));
                    params.setMargins(0, 0, dip2px(8), 0);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(params);
                    ImageLoader.load(mContext, avatar_img).into(imageView);
                    int finalI = i;
                    imageView.setOnClickListener((v) -> previewAnswerImage(answerTitlePics, finalI, v));
                    ll_answer_pic.addView(imageView);
                }
            }

        }

        //查看问题图片
        private void previewQuestionImage(List<String> imgs, int position, View v) {
            startActivity(PhotoViewActivityNew.createImagesIntent(mContext, imgs, position));

        }

        private void previewAnswerImage(List<String> imgs, int position, View v) {
            startActivity(PhotoViewActivityNew.createImagesIntent(mContext, imgs, position));

        }
    }

}
