/*
 * Renders an activity detail screen as stacked vlayout sections and routes its action button.
 * loadActivity fetches the detail, then renderActivity builds one adapter per section (images, an
 * optional works title and two-column works grid, and a footer), passes each to the view in that
 * order and asks it to refresh. The button's label comes from the server, while butstatus sets its
 * enabled state and click target. Upload clicks first query the works status, whose status value
 * picks the upload screen. attachActivity must run before setupRecyclerView or loading, because
 * both use the stored Activity.
 */
package com.solvovio.client.mvp.activity.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.adapter.SingleLayoutDelegateAdapter;
import com.solvovio.client.bean.ActivityBean;
import com.solvovio.client.bean.WorksBean;
import com.solvovio.client.bean.WorksStatusBean;
import com.solvovio.client.mvp.activity.contract.ActivityDetailContract;
import com.solvovio.client.mvp.activity.model.ActivityDetailModelImpl;
import com.solvovio.client.mvp.activity.view.activity.ActivtiySignUpActivity;
import com.solvovio.client.mvp.activity.view.activity.QRcodeWorksUpLoadActivity;
import com.solvovio.client.mvp.activity.view.activity.WorksAllActivity;
import com.solvovio.client.mvp.activity.view.activity.WorksDetailActivity;
import com.solvovio.client.mvp.activity.view.activity.WorksUpLoadActivity;
import com.solvovio.client.network.DisposableTransformer;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.ResultObserver;
import com.solvovio.client.network.RetryWithDelay;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ActivityDetailPresenterImpl extends ActivityDetailContract.ActivityDetailPresenter {
    /**
     * Set by attachActivity; used as the Context for layouts and Picasso, and for starting
     * screens.
     */
    private Activity activity;
    DelegateAdapter delegateAdapter;
    /**
     * Each section adapter gets its own view type, so holders from one section are not reused by
     * another.
     */
    private int imageViewType = 2;
    private int titleViewType = 3;
    private int footerViewType = 4;
    private int worksViewType = 5;
    private int emptyViewType = 6;

    private ActivityDetailModelImpl model = new ActivityDetailModelImpl();

    @Override
    public DelegateAdapter setupRecyclerView(RecyclerView recyclerView) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // With the second argument true, vlayout keeps each sub-adapter's own item view type,
        // which is why the sections carry the distinct type fields above.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        return delegateAdapter;
    }

    @Override
    public void loadActivity(long id, boolean showLoading) {
        model.loadActivityDetail(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        viewRef.get().showLoading();
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showLoading) {
                        viewRef.get().hideLoading();
                    }
                })
                .compose(DisposableTransformer.withDisposable(disposables))
                .subscribe(new ResultObserver<ResultData<ActivityBean>>(viewRef.get()) {
                    @Override
                    public void onSuccess(ResultData<ActivityBean> activityBeanResultData) {
                        renderActivity(activityBeanResultData.getData());
                    }
                });
    }

    /**
     * Builds the sections from one detail record and hands them to the view in display order:
     * images, then the title and works only when the works list is non-empty, then the footer,
     * followed by a single notifyAdapters call. It also labels and wires the action button.
     * getImg() and getList() are dereferenced directly, so both must be non-null.
     */
    private void renderActivity(final ActivityBean detail) {
        LinearLayoutHelper imageHelper = new LinearLayoutHelper();
        // One row per image URL. The item count is fixed here from getImg().size(), so
        // get(position) in the binder stays in range.
        final SingleLayoutDelegateAdapter imageAdapter = new SingleLayoutDelegateAdapter(activity, imageHelper, R.layout.item_activity_img, detail.getImg().size(), imageViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Bridges RecyclerView's bind call to the BaseViewHolder overload. The cast holds
                // only if the adapter creates BaseViewHolder instances; otherwise it throws a
                // ClassCastException.
                onBindViewHolder((BaseViewHolder) holder, position);
            }

            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView iv = holder.getView(R.id.iv);
                Picasso.with(activity)
                        .load(detail.getImg().get(position))
                        .into(iv);
                // setGone with false hides the caption in image rows; the title section passes
                // true to show it.
                holder.setGone(R.id.tv, false);
            }
        };
        viewRef.get().addImageAdapter(imageAdapter);

        //操作按钮
        final int butstatus = detail.getButstatus();
        String but = detail.getBut();
        final Button actionButton = viewRef.get().getActionButton();
        actionButton.setText(but);
        // Only butstatus 0, 3, 4 and 5 enable the button and use the orange background. Any other
        // value, say 1, shows the server text on the disabled background.
        actionButton.setEnabled(butstatus == 0 || butstatus == 3 || butstatus == 4 || butstatus == 5);
        actionButton.setBackgroundResource(butstatus == 0 || butstatus == 3 || butstatus == 4 || butstatus == 5 ? R.drawable.bg_orange1_corner30 : R.drawable.bg_enable_corner30);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values 0, 3 and 5 go through the works-status lookup before an upload screen
                // opens, and 4 opens sign-up; any other value does nothing.
                if (butstatus == 0) {
                    navigateToWorksUpload(detail.getActivity_id());
                } else if (butstatus == 4) {
                    activity.startActivity(ActivtiySignUpActivity.newIntent(activity, detail.getActivity_id()));
                } else if (butstatus == 3 || butstatus == 5) {
                    navigateToWorksUpload(detail.getActivity_id());
                }
            }
        });

        //如果作品列表不为空, 需要展示
        if (!detail.getList().isEmpty()) {
            //作品顶部标题
            SingleLayoutHelper titleHelper = new SingleLayoutHelper();
            titleHelper.setMarginBottom(AppUiUtils.dpToPx(activity, 14.0f));
            // One fixed item with a 14 dp bottom margin.
            final SingleLayoutDelegateAdapter titleAdapter = new SingleLayoutDelegateAdapter(activity, titleHelper, R.layout.item_img, 1, titleViewType) {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    onBindViewHolder((BaseViewHolder) holder, position);
                }

                public void onBindViewHolder(BaseViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    holder.setImageResource(R.id.iv, R.drawable.works_head);
                    holder.setText(R.id.tv, "作品展示")
                            .setGone(R.id.tv, true);
                }
            };
            viewRef.get().addTitleAdapter(titleAdapter);
            //作品列表
            final GridLayoutHelper gridHelper = new GridLayoutHelper(2);
            gridHelper.setWeights(new float[]{50.0f, 50.0f});
            gridHelper.setVGap(AppUiUtils.dpToPx(activity, 20.0f));
            gridHelper.setHGap(AppUiUtils.dpToPx(activity, 7.0f));
            gridHelper.setPaddingLeft(AppUiUtils.dpToPx(activity, 15.0f));
            gridHelper.setPaddingRight(AppUiUtils.dpToPx(activity, 15.0f));
            gridHelper.setAutoExpand(true);
            final SingleLayoutDelegateAdapter worksAdapter = new SingleLayoutDelegateAdapter(activity, gridHelper, R.layout.item_activity_works, detail.getList().size(), worksViewType) {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    onBindViewHolder((BaseViewHolder) holder, position);
                }

                public void onBindViewHolder(final BaseViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // The position indexes getList() directly, and that list's size was given as
                    // the item count.
                    final WorksBean bean = detail.getList().get(position);
                    //背景
                    final LinearLayout rl_bg = holder.getView(R.id.line_works_bg);
                    // An empty address skips loading and leaves the cell's default background.
                    String picture_address = bean.getPicture_address();
                    // A recycled cell keeps two tags: the pending Picasso Target under
                    // line_works_bg, and the cell's first background under iv_works_author_avatar.
                    // On rebind the old request is cancelled, so a late bitmap cannot land on a
                    // different work. On first bind the original background is saved instead.
                    // Either way, that background is restored before any new load starts.
                    Object previousTarget = rl_bg.getTag(R.id.line_works_bg);
                    if (previousTarget instanceof Target) {
                        Picasso.with(activity).cancelRequest((Target) previousTarget);
                    } else {
                        // Stored only on first bind, before any loaded bitmap has replaced the
                        // background.
                        rl_bg.setTag(R.id.iv_works_author_avatar, rl_bg.getBackground());
                    }
                    rl_bg.setBackground((Drawable) rl_bg.getTag(R.id.iv_works_author_avatar));
                    rl_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(WorksDetailActivity.createIntent(activity, bean.getId(), detail.getActivity_id()));
                        }
                    });
                    if (!TextUtils.isEmpty(picture_address)) {
                        final Target bgTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        rl_bg.setBackground(new BitmapDrawable(bitmap));
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                };
                        // Picasso holds Targets weakly, so this tag also keeps the Target
                        // reachable until its bitmap arrives; it is also what the next rebind
                        // cancels.
                        rl_bg.setTag(R.id.line_works_bg, bgTarget);
                        Picasso.with(activity)
                                .load(picture_address)
                                .error(R.mipmap.icon_circle_music)
                                .into(bgTarget);
                    }

                    ImageView iv_works_author_avatar = holder.getView(R.id.iv_works_author_avatar);
                    Picasso.with(activity)
                            .load(bean.getAvatar())
                            .transform(new CircleTransform())
                            .into(iv_works_author_avatar);

                    holder.setText(R.id.tv_works_author_name, bean.getUsername())
                            .setText(R.id.tv_works_title, bean.getProduct_name())
                            .setText(R.id.tv_works_count, bean.getView_counts())
                            .setText(R.id.tv_works_no1, "NO." + (position + 1));
                }
            };
            viewRef.get().addWorksAdapter(worksAdapter);
        }

        //作品列表底部按钮
        SingleLayoutHelper footerHelper = new SingleLayoutHelper();
        // The footer is added even when there are no works, so the all-works button is always on
        // screen.
        footerHelper.setMarginTop(AppUiUtils.dpToPx(activity, 27.0f));
        final SingleLayoutDelegateAdapter footerAdapter = new SingleLayoutDelegateAdapter(activity, footerHelper, R.layout.item_activity_works_footer, 1, footerViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                onBindViewHolder((BaseViewHolder) holder, position);
            }

            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The listener is set again on every bind and opens the full works list for this
                // activity.
                holder.getView(R.id.btn_all_works)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(WorksAllActivity.createIntent(activity, detail.getActivity_id()));
                            }
                        });
            }
        };
        viewRef.get().addFooterAdapter(footerAdapter);

        //刷新显示
        viewRef.get().notifyAdapters();
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewAttached() {

    }

    /**
     * Asks for the works status and picks a screen only when the response code is 0. Status 1
     * opens the upload screen with getGalley_address(), 2 or 3 open the QR code upload screen with
     * the URL, and 4 opens the upload screen with the whole status serialized to JSON by Gson. Any
     * other code or status shows the server message as a toast. Each branch tests the code first,
     * so getData() is never read for a non-zero code.
     */
    private void navigateToWorksUpload(long activityId) {
        model.loadWorksStatus(activityId)
                .compose(DisposableTransformer.withDisposable(disposables))
                .subscribe(new ResultObserver<ResultData<WorksStatusBean>>(viewRef.get()) {
                    @Override
                    public void onSuccess(ResultData<WorksStatusBean> worksStatusBeanResultData) {
                        if (worksStatusBeanResultData.getCode() == 0
                                && worksStatusBeanResultData.getData().getStatus() == 1) {
                            activity.startActivity(WorksUpLoadActivity.createIntentWithGalley(activity, activityId, worksStatusBeanResultData.getData().getGalley_address()));
                        } else if (worksStatusBeanResultData.getCode() == 0
                                && worksStatusBeanResultData.getData().getStatus() == 2) {
                            activity.startActivity(QRcodeWorksUpLoadActivity.createIntent(activity, activityId, worksStatusBeanResultData.getData().getUrl()));
                        } else if (worksStatusBeanResultData.getCode() == 0
                                && worksStatusBeanResultData.getData().getStatus() == 3) {
                            activity.startActivity(QRcodeWorksUpLoadActivity.createIntent(activity, activityId, worksStatusBeanResultData.getData().getUrl()));

                        } else if (worksStatusBeanResultData.getCode() == 0
                                && worksStatusBeanResultData.getData().getStatus() == 4) {
                            activity.startActivity(WorksUpLoadActivity.createIntentWithStatus(activity, activityId, new Gson().toJson(worksStatusBeanResultData.getData())));
                        } else {
                            viewRef.get().showToast(worksStatusBeanResultData.getMessage());
                        }
                    }
                });

    }
}
