/*
 * Lets the user choose which navigation categories appear as home tabs. The upper grid lists the
 * selected categories and the lower grid the hidden ones, both loaded from NavigationService.
 * Tapping an item moves it to the other grid, sets its hide flag and saves it at once. The edit
 * button, or a long press in the upper grid, toggles check mode in both adapters and dragging in
 * the upper grid. Both the close button and back go through onBackPressed, which saves every item
 * and posts event 1019 so the home screen rebuilds its tabs.
 */
package com.zalritix.videoplus.client.core.view.home.ui;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.dbservice.NavigationService;
import com.zalritix.videoplus.client.core.view.home.adapter.CategoryAdapter;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragManager;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragShadowBuilder;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragState;
import com.zalritix.videoplus.client.message.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryActivity extends BaseToolbarActivity {

    @BindView(R.id.rv_all)
    RecyclerView rvAll;

    @BindView(R.id.rv_hide)
    RecyclerView rvHide;
    @BindView(R.id.tv_none)
    TextView tvNone;

    CategoryAdapter allAdapter;
    CategoryAdapter hideAdapter;
    /**
     * Edit-mode flag flipped by setManager; it drives the adapters' check display, the left
     * toolbar label and whether dragging is allowed.
     */
    Boolean isShowCheck = false;

    /**
     * Last touch point inside rvAll, in rvAll's coordinates, recorded by the touch listener and
     * used by startDrag to place the drag shadow under the finger.
     */
    private final PointF dragTouchPoint = new PointF();
    DragManager dragManager;

    List<NavigationsBean> listhide = new ArrayList<>();
    List<NavigationsBean> listall = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView must run first, because it creates the adapters that initData fills.
        initView();
        initData();
    }

    private void initData() {
        listall = NavigationService.getInstance().getSelectList();
        allAdapter.setData(listall);

        listhide = NavigationService.getInstance().getHideList();
        hideAdapter.setData(listhide);
        // The empty hint shows only for a non-null, empty hidden list; a null list takes the else
        // branch and hides the hint.
        if (listhide != null && listhide.size() == 0) {
            tvNone.setVisibility(View.VISIBLE);
        } else {
            tvNone.setVisibility(View.GONE);
        }

    }

    private void initView() {
        setTitle(getString(R.string.category_title));
        setRightContent(true, R.drawable.ic_category_close,
                false, 0);
        setLeftContent(R.string.category_edit);
        setRightClickListener(new BaseToolbarActivity.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                onBackPressed();
            }
        });
        setLeftClickListener(new LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                setManager();
            }
        });


        GridLayoutManager gridLayoutManagerAll = new GridLayoutManager(this, 4);
        gridLayoutManagerAll.setOrientation(GridLayoutManager.VERTICAL);
        rvAll.setLayoutManager(gridLayoutManagerAll);

        GridLayoutManager gridLayoutManagerHide = new GridLayoutManager(this, 4);
        gridLayoutManagerHide.setOrientation(GridLayoutManager.VERTICAL);

        rvAll.setLayoutManager(gridLayoutManagerAll);
        rvHide.setLayoutManager(gridLayoutManagerHide);

        allAdapter = new CategoryAdapter(new ArrayList<NavigationsBean>(), this, true);
        hideAdapter = new CategoryAdapter(new ArrayList<NavigationsBean>(), this, false);
        rvAll.setAdapter(allAdapter);
        rvHide.setAdapter(hideAdapter);


        allAdapter.setOnItemClickListener(new CategoryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NavigationsBean c = listall.get(position);
                c.setHide(true);
                // insertBean saves the new hide flag before either list changes, and each edited
                // list is then handed back to its adapter to redraw.
                NavigationService.getInstance().insertBean(c);

                listall.remove(c);
                allAdapter.setData(listall);

                listhide.add(c);
                hideAdapter.setData(listhide);

                if (listhide != null && listhide.size() > 0) {
                    tvNone.setVisibility(View.GONE);
                }
            }
        });

        hideAdapter.setOnItemClickListener(new CategoryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                NavigationsBean c = listhide.get(position);
                c.setHide(false);
                NavigationService.getInstance().insertBean(c);

                listall.add(c);
                allAdapter.setData(listall);

                listhide.remove(c);
                hideAdapter.setData(listhide);

                if (listhide != null && listhide.size() == 0) {
                    tvNone.setVisibility(View.VISIBLE);
                }
            }
        });

        allAdapter.setOnItemDragListener(new CategoryAdapter.OnRecyclerViewItemDragListener() {
            @Override
            public void onStartDrag(View view, NavigationsBean bean) {
                startDrag(view, bean);
            }
        });
        allAdapter.setOnItemLongClickListener(new CategoryAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                setManager();
            }
        });

        // Only observes touches: it records each touch position and returns false, so the
        // RecyclerView still handles its own scrolling and item clicks.
        rvAll.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                dragTouchPoint.set(e.getX(), e.getY());
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // DragManager becomes rvAll's drag listener; dragging starts disabled and is switched on
        // and off by setManager together with edit mode.
        dragManager = new DragManager(rvAll, allAdapter);
        dragManager.setCanDrag(false);//设置是否可拖动
        rvAll.setOnDragListener(dragManager);

    }


    @Override
    protected void onStart() {
        setNavigationHide();
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The hidden items are appended to the upper adapter's list so a single loop saves both
        // sets, each carrying its own hide flag.
        allAdapter.getData().addAll(hideAdapter.getData());
        for (NavigationsBean obj : allAdapter.getData()) {
            NavigationService.getInstance().insertBean(obj);
        }
        // Type 1019 is the code HomeFragment listens for to reload its tabs from
        // NavigationService.
        EventBus.getDefault().post(new MessageEvent(1019));
        super.onBackPressed();
    }

    public void startDrag(View view, NavigationsBean bean) {
        // The navigate id must be a decimal integer string, or parseInt throws
        // NumberFormatException. The shadow offset is the touch point relative to the dragged
        // view: a touch at (250, 130) in rvAll on a view at (200, 100) gives (50, 30).
        DragState dragState = new DragState(bean, Integer.parseInt(bean.getNavigateId()));
        DragShadowBuilder dragShadowBuilder = new DragShadowBuilder(view, new Point((int) (dragTouchPoint.x - view.getX()), (int) (dragTouchPoint.y - view.getY())));
        Point shadowSize = new Point();
        Point shadowTouchPoint = new Point();
        dragShadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
        // The DragState is passed as the drag's local state, where DragManager can read it; no
        // ClipData is sent.
        view.startDrag(null, dragShadowBuilder, dragState, 0);
    }

    /**
     * Called from both the left toolbar button and a long press in the upper grid, and each call
     * flips edit mode, so both entry points toggle the same state.
     */
    public void setManager() {
        isShowCheck = !isShowCheck;
        allAdapter.setShowCheck(isShowCheck);
        hideAdapter.setShowCheck(isShowCheck);
        if (isShowCheck) {
            setLeftContent(R.string.cancel);
            dragManager.setCanDrag(true);
        } else {
            setLeftContent(R.string.category_edit);
            dragManager.setCanDrag(false);

        }
    }
}
