/*
 * Browses the school hierarchy of schools, departments and classes and joins a class. The pick
 * lists page downward: getDepartmentList takes a school id, getClassList a department id and
 * getClassMemberList a class id. joinClass sends a class id with a role id. The three search
 * methods share one endpoint and are told apart by list_type; parent_id narrows departments to a
 * school and classes to a department. Every method builds its parameters and a Gson TypeToken for
 * the reply, then calls BaseRemote's get.
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.dao.ClassRole;
import com.renrilin.pyyx.dao.Department;
import com.renrilin.pyyx.models.MyClasses;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.dao.School;
import com.renrilin.pyyx.models.SearchPage;
import com.renrilin.pyyx.models.TeacherPage;
import com.renrilin.pyyx.models.TextMessage;

import java.lang.reflect.Type;

public class TeacherRemote extends BaseRemote {

    protected TeacherRemote(String tag) {
        super(tag);
    }

    public static TeacherRemote with(String tag) {
        return new TeacherRemote(tag);
    }

    /**
     * Pages /school/my_classes and parses it with the same TeacherPage<MyClasses> type that
     * getClassList uses.
     */
    public void getMyClassList(int nowPage,
                               ResponseListener<APIResult<TeacherPage<MyClasses>>> listener) {
        String action = "/school/my_classes";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putInt("page", nowPage);
        Type type = new TypeToken<APIResult<TeacherPage<MyClasses>>>() {
        }.getType();
        get(action, type, listener, params);
    }

    public void getSchoolList(int nowPage,
                              ResponseListener<APIResult<TeacherPage<School>>> listener) {
        String action = "/school/pick_list";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putInt("page", nowPage);
        Type type = new TypeToken<APIResult<TeacherPage<School>>>() {
        }.getType();
        get(action, type, listener, params);
    }

    /**
     * schoolId selects the school whose departments are listed, and nowPage goes alongside it as
     * page.
     */
    public void getDepartmentList(long schoolId, int nowPage,
                                  ResponseListener<APIResult<TeacherPage<Department>>> listener) {
        String action = "/school/department_pick_list";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("school_id", schoolId);
        params.putInt("page", nowPage);
        Type type = new TypeToken<APIResult<TeacherPage<Department>>>() {
        }.getType();
        get(action, type, listener, params);
    }


    public void getClassList(long departmentId, int nowPage,
                             ResponseListener<APIResult<TeacherPage<MyClasses>>> listener) {
        String action = "/school/class_pick_list";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("department_id", departmentId);
        params.putInt("page", nowPage);
        Type type = new TypeToken<APIResult<TeacherPage<MyClasses>>>() {
        }.getType();
        get(action, type, listener, params);
    }

    /**
     * Members come back as PyFriend entries in a TeacherPage.
     */
    public void getClassMemberList(long classId, int nowPage,
                                   ResponseListener<APIResult<TeacherPage<PyFriend>>> listener) {
        String action = "/school/class_persons";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("class_id", classId);
        params.putInt("page", nowPage);
        Type type = new TypeToken<APIResult<TeacherPage<PyFriend>>>() {
        }.getType();
        get(action, type, listener, params);
    }

    /**
     * Fetches all roles in one call, with no page parameter unlike the other lists here.
     */
    public void getClassRoleList(ResponseListener<APIResult<TeacherPage<ClassRole>>> listener) {
        String action = "/school/class_roles";
        Type type = new TypeToken<APIResult<TeacherPage<ClassRole>>>() {
        }.getType();
        get(action, type, listener);
    }


    /**
     * Sends class_id and role_id through get rather than post; the reply is a TextMessage.
     */
    public void joinClass(long classId, long roleId, ResponseListener<APIResult<TextMessage>> listener) {
        String action = "/school/join_class";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("class_id", classId);
        params.putLong("role_id", roleId);
        Type type = new TypeToken<APIResult<TextMessage>>() {
        }.getType();
        get(action, type, listener, params);
    }


    /**
     * Uses list_type 1 with no parent_id, because a school search has no parent to narrow it.
     */
    public void searchSchool(String schoolName,
                             ResponseListener<APIResult<SearchPage<School>>> listener) {
        String action = "/school/search";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putString("key", schoolName);
        params.putInt("list_type", 1);
        Type type = new TypeToken<APIResult<SearchPage<School>>>() {
        }.getType();
        get(action, type, listener, params);
    }

    /**
     * Uses list_type 2 with parent_id set to the school id, e.g. searchDepartment("math", 5, l)
     * sends key=math, list_type=2 and parent_id=5.
     */
    public void searchDepartment(String departmentName, long schoolId,
                                 ResponseListener<APIResult<SearchPage<Department>>> listener) {
        String action = "/school/search";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putString("key", departmentName);
        params.putInt("list_type", 2);
        params.putLong("parent_id", schoolId);
        Type type = new TypeToken<APIResult<SearchPage<Department>>>() {
        }.getType();
        get(action, type, listener, params);
    }

    /**
     * Uses list_type 3, with parent_id now holding the department id rather than a school id.
     */
    public void searchClass(String className, long departmentId,
                                 ResponseListener<APIResult<SearchPage<MyClasses>>> listener) {
        String action = "/school/search";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putString("key", className);
        params.putInt("list_type", 3);
        params.putLong("parent_id", departmentId);
        Type type = new TypeToken<APIResult<SearchPage<MyClasses>>>() {
        }.getType();
        get(action, type, listener, params);
    }

}
