package com.dorbelix.shoppingguide.page.personal.fans.remote;

import android.content.Context;

import com.dorbelix.shoppingguide.page.personal.fans.contract.FansContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.entity.UserFansResponse;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.util.ParamsUtil;

import io.a.l_2;
import io.a.m.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Both requests put the page into the map as a decimal string, alongside either the type or the
 * agentId. The map then goes through ParamsUtil.build with the context.
 */
public class FansRemoteDataSource implements FansContract.FansDataSource {


    @Override
    public l_2<BaseResult<UserFansResponse>> fetchFans(Context context, String type, int page) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        // The page is sent as text, e.g. 3 becomes "3".
        data.put("page", page + "");
        return ApiHelper.INSTANCE.getFans(ParamsUtil.build(data, context)).c(b_2.b()).a(io.a.a.b.a_2.a());
    }

    @Override
    public l_2<BaseResult<ArrayList<UserFansEntity>>> fetchAgentFans(Context context, int page, String agentId) {
        Map<String, String> data = new HashMap<>();
        data.put("agentId", agentId);
        data.put("page", page + "");
        return ApiHelper.INSTANCE.getAgentFans(ParamsUtil.build(data, context)).c(b_2.b()).a(io.a.a.b.a_2.a());
    }
}
