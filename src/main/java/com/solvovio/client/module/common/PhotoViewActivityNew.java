/*
 * Shows a full-screen, swipeable pager of zoomable images in one of two modes, chosen by the
 * "type" extra that the two static intent builders write. Local-image mode pages through a plain
 * array of URL strings and keeps a running "n/total" counter up to date. Album mode decodes a JSON
 * list of photo beans and sizes the pager to childCount. Whenever the last loaded photo's page is
 * built, it fetches the next page from the artist API, appends it to albumPhotos and refreshes the
 * adapter. Tapping any image closes the screen through onBackPressed.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.ArtistBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ArtistAPIService;
import com.solvovio.client.view.ViewPagerFixed;
import com.fewa.xhea.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivityNew extends AppCompatActivity {
    public static final int TYPE_ARTIST_PHOTOS = 1;
    public static final int TYPE_WORKS = 2;
    public static final int TYPE_LOCAL_IMAGES = 3;
    ViewPagerFixed viewpager;
    TextView tv_count;
    TextView tv_title;
    TextView tv_author;
    LinearLayout ll_desc;
    /**
     * Photos loaded so far in album mode; it starts with the list passed in and grows as
     * AlbumPagerAdapter appends later pages, so its size can be smaller than childCount.
     */
    List<ArtistBean.WorksModulesBean.AlbumPhotoBean> albumPhotos = new ArrayList<>();
    int type;
    /**
     * Number of pages the album pager offers, taken from the "child_count" extra; pages at or past
     * albumPhotos.size() have no photo yet.
     */
    int childCount;
    int artistId;

    /**
     * Set only in local-image mode; ImageUrlPagerAdapter and the counter both read it, so it must
     * be assigned before the adapter is attached.
     */
    String[] imageUrls;

    /**
     * The list is turned into an array because the intent carries a String array; index is the
     * page shown first.
     */
    public static Intent createImagesIntent(Context context, List<String> imgs, int index) {
        return new Intent(context, PhotoViewActivityNew.class)
                .putExtra("images", imgs.toArray(new String[imgs.size()]))
                .putExtra("position", index)
                .putExtra("type", TYPE_LOCAL_IMAGES);
    }

    /**
     * photoList must be a JSON array of album photo beans, which onCreate decodes; type also
     * selects which endpoint AlbumPagerAdapter uses to load further pages.
     */
    public static Intent createAlbumIntent(
            Context context,
            String photoList,
            int index,
            int artistId,
            int childCount,
            int type) {
        return new Intent(context, PhotoViewActivityNew.class)
                .putExtra("photoList", photoList)
                .putExtra("position", index)
                .putExtra("artist_id", artistId)
                .putExtra("child_count", childCount)
                .putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_new);
        ButterKnife.bind(this);

        // A missing type falls back to artist-photo mode; a value matching none of the three
        // constants leaves the pager without an adapter.
        type = getIntent().getIntExtra("type", TYPE_ARTIST_PHOTOS);
        if (type == TYPE_LOCAL_IMAGES) {
            imageUrls = getIntent().getStringArrayExtra("images");
            // The counter is one-based: position 2 with five URLs shows "3/5".
            tv_count.setText(getIntent().getIntExtra("position", 1) + 1 + "/" + imageUrls.length);
            ll_desc.setVisibility(View.GONE);

            ImageUrlPagerAdapter pagerAdapter = new ImageUrlPagerAdapter();
            viewpager.setAdapter(pagerAdapter);
            // The adapter is attached first so the pager has pages to move to.
            viewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    tv_count.setText(position + 1 + "/" + imageUrls.length);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } else if (type == TYPE_WORKS || type == TYPE_ARTIST_PHOTOS) {
            // Gson needs the TypeToken to keep the element type of the generic list; the parsed
            // photos replace anything already in albumPhotos.
            List<ArtistBean.WorksModulesBean.AlbumPhotoBean> tmpList = new Gson().fromJson(getIntent().getStringExtra("photoList"), new TypeToken<List<ArtistBean.WorksModulesBean.AlbumPhotoBean>>() {
            }.getType());
            albumPhotos.clear();
            albumPhotos.addAll(tmpList);
            ll_desc.setVisibility(View.VISIBLE);

            int position = getIntent().getIntExtra("position", 0);
            artistId = getIntent().getIntExtra("artist_id", 0);
            // childCount becomes the page count of AlbumPagerAdapter, so it is read before that
            // adapter is created and attached.
            childCount = getIntent().getIntExtra("child_count", 0);

            AlbumPagerAdapter albumPagerAdapter = new AlbumPagerAdapter();
            viewpager.setAdapter(albumPagerAdapter);
            viewpager.setCurrentItem(position);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Pages whose photo has not arrived yet keep the previous counter text.
                    if (position >= albumPhotos.size()) {
                        return;
                    }
                    // The counter comes from the bean, not the pager index: a works photo records
                    // its place within its own work, so the third of four images in a work shows
                    // "3/4".
                    tv_count.setText(albumPhotos.get(position).album_curr_count + "/" + albumPhotos.get(position).album_count);
                    if (type == TYPE_WORKS) {
                        tv_title.setText(albumPhotos.get(position).album_title);
                        tv_author.setText(albumPhotos.get(position).album_author);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The listener does not fire for the starting page, so its counter and, for works, its
            // title and author are filled in here.
            tv_count.setText(albumPhotos.get(position).album_curr_count + "/" + albumPhotos.get(position).album_count);
            if (type == TYPE_WORKS) {
                tv_title.setText(albumPhotos.get(position).album_title);
                tv_author.setText(albumPhotos.get(position).album_author);
            }
        }
    }

    /**
     * Flattens each work's children into albumPhotos. Numbering restarts for every work, so a work
     * with three children yields 1/3, 2/3 and 3/3, each carrying the work's title, artist name and
     * page number.
     */
    private void addWorks(List<ArtistBean.WorksModulesBean.WorksBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ArtistBean.WorksModulesBean.WorksBean innerBean = list.get(i);
            List<ArtistBean.WorksModulesBean.ChildrenBean> children = innerBean.children;
            for (int j = 0; j < children.size(); j++) {
                ArtistBean.WorksModulesBean.ChildrenBean childrenBean = children.get(j);
                albumPhotos.add(new ArtistBean.WorksModulesBean.AlbumPhotoBean(
                        childrenBean.img_url,
                        innerBean.title,
                        innerBean.artist_name,
                        children.size(),
                        j + 1,
                        innerBean.page_no));
            }
        }
    }

    /**
     * Each image is numbered by its place in albumPhotos out of childCount. A first batch of 4
     * with childCount 20 gives 1/20 through 4/20.
     */
    private void addPhotoImgs(ArrayList<ArtistBean.PhotoImgs> list) {
        for (int i = 0; i < list.size(); i++) {
            ArtistBean.PhotoImgs imgs = list.get(i);
            albumPhotos.add(new ArtistBean.WorksModulesBean.AlbumPhotoBean(
                    imgs.img_url,
                    "",
                    "",
                    childCount,
                    albumPhotos.size() + 1,
                    imgs.page_no));
        }
    }

    /**
     * Each page is a new PhotoView filled by Picasso from imageUrls and removed again in
     * destroyItem.
     */
    class ImageUrlPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page is its own key, so the view returned from instantiateItem is matched by
            // identity.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            Picasso.with(container.getContext()).load(imageUrls[position]).into(photoView);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    onBackPressed();
                }
            });
            photoView.setBackgroundColor(ContextCompat.getColor(PhotoViewActivityNew.this, R.color.black));
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Offers childCount pages while only albumPhotos.size() of them are loaded, and loads the rest
     * as the user reaches them.
     */
    class AlbumPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Uses childCount rather than albumPhotos.size(), so the user can swipe toward photos
            // that have not been fetched yet.
            return childCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages created before their photo was loaded are rebuilt once it has arrived.
            return object == null ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position >= albumPhotos.size()) {
                // No view is added here, and the null key returned is what getItemPosition later
                // reports as POSITION_NONE.
                return null;
            }
            // Reaching the last loaded photo requests the next page
            if (position == albumPhotos.size() - 1) {
                // If the last loaded photo came from page 2, page 3 is requested; the response
                // arrives through subscribe3 and is appended by the matching append method.
                int nextPage = albumPhotos.get(position).page_no + 1;
                if (type == TYPE_WORKS) {
                    new ResponseObservable<>(ApiClient.createApi(ArtistAPIService.class).getWorksImgs(artistId + "", nextPage))
                            .subscribe3(bean ->
                                    appendWorks(bean));
                } else if (type == TYPE_ARTIST_PHOTOS) {
                    new ResponseObservable<>(ApiClient.createApi(ArtistAPIService.class).getPhotoImgs(artistId, nextPage))
                            .subscribe3(bean ->
                                    appendArtistPhotos(bean));
                }
            }
            PhotoView photoView = new PhotoView(container.getContext());
            Picasso.with(container.getContext()).load(albumPhotos.get(position).album_img_url).into(photoView);
            photoView.setBackgroundColor(ContextCompat.getColor(PhotoViewActivityNew.this, R.color.black));
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    onBackPressed();
                }
            });
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        /**
         * Adds the fetched works, then calls notifyDataSetChanged, which makes the pager ask
         * getItemPosition about each page and rebuild those whose key was null.
         */
        private void appendWorks(ArtistBean.WorksModulesBean bean) throws Exception {
            addWorks(bean.works_imgs);
            notifyDataSetChanged();
        }

        /**
         * Does the same for artist photos. addPhotoImgs numbers each image from the current size
         * of albumPhotos, so each later batch continues the count.
         */
        private void appendArtistPhotos(ArtistBean.ArtistPhotosModulesBean bean) throws Exception {
            addPhotoImgs(bean.photo_imgs);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
