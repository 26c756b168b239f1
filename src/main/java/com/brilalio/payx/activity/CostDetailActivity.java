// The amount lines of an order.
package com.brilalio.payx.activity;

import com.brilalio.payx.R;
import com.brilalio.payx.entity.OrderDetail;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.util.Locale;

import butterknife.ButterKnife;

public class CostDetailActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_cost_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("费用明细");
        // The order has to arrive as a Serializable "orderDetail" extra.
        OrderDetail orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // Without the order the screen closes at once, before any view is filled.
        if (orderDetail == null) {
            finish();
            return;
        }
        // Locale.CHINA keeps a dot as the decimal separator, so 12.5 gives "12.50元"; the same
        // string fills both the order-money row and the total row.
        String money = String.format(Locale.CHINA, "%.2f元", orderDetail.getOrderMoney());
        ((TwoTextLinearView) ButterKnife.findById(this, R.id.tv_order_money)).setRightText(money);
        ((TwoTextLinearView) ButterKnife.findById(this, R.id.tv_total)).setRightText(money);
    }
}
