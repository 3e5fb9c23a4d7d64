/*
 * Shows a draggable mind-map view, filtered by a SQL condition, and lets the user change that
 * filter or share a referral text. The view is configured and loaded once per created view:
 * onCreateView sets mIsOnCreate, and the next onResume calls initExhibitionTree and clears the
 * flag. The filter lives in the static MindMapLayoutDrag.SQL_MainTopic. The filter dialog, opened
 * from the reset menu item, writes a new condition there and reloads. The menu also toggles full
 * screen.
 */
package com.renteren.mosapp.ui.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renteren.mosapp.ExhibitionSettingLayout;
import com.renteren.mosapp.MindMapLayoutDrag;
import com.renteren.mosapp.R;
import com.renteren.mosapp.databinding.FragmentGalleryBinding;
import com.renteren.mosapp.ui.MsgFragment;
import com.renteren.mosapp.utils.SharedPreferencesUtil;

public class GalleryFragment extends MsgFragment {

    /**
     * Valid only between onCreateView and onDestroyView, where it is set to null.
     */
    private FragmentGalleryBinding binding;
    /**
     * Makes onResume load the tree only on the first resume after the view is created, not each
     * time the fragment returns to the foreground.
     */
    private boolean mIsOnCreate = true;
    private MindMapLayoutDrag mindMapLayoutDrag;//展示画笔内容
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        mindMapLayoutDrag=root.findViewById(R.id.mindMapLayoutDrag);
        // Gives the view a reference back to this fragment through its public mFragment field.
        mindMapLayoutDrag.mFragment=this;
        mIsOnCreate = true;
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Needs mindMapLayoutDrag from onCreateView and an attached fragment for getContext(). All
     * settings are applied before LoadExhibitionTree is called.
     */
    private void initExhibitionTree()
    {
        mindMapLayoutDrag.setContext( getContext().getApplicationContext() );
        mindMapLayoutDrag.isDrager(true);
        mindMapLayoutDrag.setFileName("settings");//必须是英文字，文件名
        mindMapLayoutDrag.setMode(2);
        // SQL_MainTopic is static, so a filter picked earlier survives fragment recreation. The
        // default applies only when none was set: type above 1 and deadTime in the current local
        // week, the one that starts on this Monday.
        if(MindMapLayoutDrag.SQL_MainTopic==null)
        {
            MindMapLayoutDrag.SQL_MainTopic="type>1 and date(deadTime,'weekday 0','-6 days')=date('now','localtime','weekday 0','-6 days')";
        }
        // A condition of 6 characters or fewer is kept, but nothing is loaded. The default above
        // always passes.
        if(MindMapLayoutDrag.SQL_MainTopic.length()>6)
        mindMapLayoutDrag.LoadExhibitionTree();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if( mIsOnCreate )
        {
            initExhibitionTree();
        }
        mIsOnCreate=false;

        // The fab belongs to the activity's layout, so its icon is set again on every resume, not
        // only the first.
        FloatingActionButton fab= getActivity().findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_fab_exhibition);
    }

    /**
     * Inflates a fresh ExhibitionSettingLayout with no parent. If the layout or its list view is
     * missing, it returns without showing anything. LoadData is called after the list view is
     * attached.
     */
    public void fabExhibition()
    {
        final ExhibitionSettingLayout exhibitionSettingLayout = (ExhibitionSettingLayout)LayoutInflater.from(getContext()).inflate(R.layout.exhibition_setting, null);
        if( exhibitionSettingLayout==null )
            return;
        ExpandableListView expandableListView = exhibitionSettingLayout.findViewById(R.id.exhibition_expandable_list_view);
        if( expandableListView==null )
            return;
        exhibitionSettingLayout.setExpandableListView( expandableListView );
        exhibitionSettingLayout.LoadData();
        new AlertDialog.Builder(getContext())
                .setTitle("主题筛选[全满足才展示]")
                .setView( exhibitionSettingLayout )
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Example: an empty string shows the no-selection toast and a 6-character
                        // string shows the pick-a-focus toast. Any other string replaces the
                        // static filter and reloads the tree at once, without waiting for
                        // onResume.
                        String s=exhibitionSettingLayout.getSQL();
                        if(s.length()<1)
                        {
                            Toast.makeText( getContext(),"没有做任何选择",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(s.length()==6)
                        {
                            Toast.makeText( getContext(),"请选择关注点",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MindMapLayoutDrag.SQL_MainTopic=s;
                        initExhibitionTree();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                })
                .show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);//启用OptionsMenu
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.clear();//很重要，防止menu复制太多个
        inflater.inflate(R.menu.main_gallery, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns false for every item, including the three it handles.
        switch (item.getItemId())
        {
            case R.id.action_fullscreen:
            {
                mindMapLayoutDrag.fullScreen();
            }
            break;
            case R.id.action_reset:
            {
                fabExhibition();
            }
            break;
            case R.id.action_recommend:
            {
                String rtext="为确保隐私不被窥探，一名资深技术专家开发了APP自用，现经完善后分享出来了，能够帮助我们记事，记录的内容确保不放到网上！" +
                        "请到各大应用市场搜索\"魔树MOS\"，别忘了填写推荐人ID:%s";
                // %s is filled with the value read under app_user_id, with "1" passed as the
                // default.
                rtext=String.format(rtext,(String)SharedPreferencesUtil.getData( getContext(),"app_user_id","1",true));
                LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_tuijian, null);
                EditText et=ll.findViewById(R.id.et_tuijian_content);
                TextView tv=ll.findViewById(R.id.tv_tuijian_notes);
                // The text goes into an EditText so the user can select and copy it. The OK button
                // does nothing beyond closing the dialog.
                et.setText(rtext);
                tv.setText("您可以选中以上内容，分享给同事和朋友！");
                new AlertDialog.Builder(getContext())
                        .setTitle("推荐")
                        .setView(ll)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        }).show();
            }
            break;
        }

        return false;
    }

}
