/*
 * Shows a swipeable pager of sibling products built from a static catalogue, with an indicator
 * bound to that pager. onCreate first drops the entry whose package name matches this app. It then
 * copies the remaining entries into the adapter's own list and sets the adapter's count from the
 * same size. Finally it attaches the adapter to the pager and the pager to the indicator.
 */
package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;

import java.util.ArrayList;

import unnamed.Product;
import unnamed.ProductPagerAdapter;

public class MoreProductActivity extends BaseActivity {

    private ProductPagerAdapter pagerAdapter;

    /**
     * Shared by every instance of the activity and filled once by the static block below. A
     * removal made in onCreate therefore lasts for the life of the process.
     */
    private static ArrayList<Product> products = new ArrayList();
    
    static {
        products.add(new Product(R.drawable.logo_zhaojiao, "示例教师", "教师提分利器", "示例教师提供了近5年教师资格证、教师招聘考试真题模考，还提供教师资格证、教师招聘考试的相关直播课，助你顺利拿到教师证。", "http://app.example/jszgz", "com.vallenix.android.zhaojiao", "jiaoshi"));
        products.add(new Product(R.drawable.logo_gwy, "示例公考", "公务员事业单位考试必备", "示例公考是全网首家一站式服务平台，上课做题全搞定。提供最全面最权威的智能题库，个性出题，精准预测，在线直播课程，让你在最短时间内掌握最重要的考点，助你顺顺利利上岸！" , "http://www.app.example/xingce", "com.vallenix.android.servant", "gongkao"));
        products.add(new Product(R.drawable.logo_kuaiji, "示例会计", "会计考试随身助手", "示例会计提供近5年真题模考、专项练习和知识点碎片化系统学习，伴随会计类相关直播课，让你在最短的时间内掌握重要考点。", "http://www.app.example/cjkj", "com.vallenix.android.kuaiji", "kuaiji"));
        products.add(new Product(R.drawable.logo_kaoyan, "示例考研", "考研人必装备考利器", "示例考研是由示例原班人马打造的做题听课平台，提供最全面的真题模拟题库和教学直播视频，助所有考研学子一臂之力。", "http://app.example/kaoyan", "com.vallenix.android.kyzz", "kaoyan"));
        products.add(new Product(R.drawable.logo_sikao, "示例司考", "分分钟成为司考大神", "示例司考是一款能够一站式解决听课和做题两大需求的软件，无论是在出差、工作还是闲聊时，都能够温习功课，记忆真题，提供在线直播课，随时随地想学就可以学。", "http://app.example/sikao", "com.vallenix.android.sikao", "sikao"));
    }

    @ViewId(R.id.indicator) private ViewPagerIndicator indicator;
    @ViewId(R.id.pager) private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide this app itself from the product list
        for (int i = 0; i < products.size(); i++) {
            // Only the first match is removed, so the pager ends up with four of the five entries.
            // Because the list is static, later onCreate calls find no match and remove nothing
            // more.
            if (products.get(i).packageName.equals("com.vallenix.android.servant")) {
                products.remove(i);
                break;
            }
        }
        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
        // The adapter gets a separate list holding the same entries, so later changes to the
        // static list do not alter it. Count is taken from the same size so the two stay in step.
        pagerAdapter.products = new ArrayList<>();
        pagerAdapter.products.addAll(products);
        pagerAdapter.count = products.size();
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_more_product;
    }
}
