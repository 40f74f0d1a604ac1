/*
 * Tells the person module that the user does not want a recommended person. The call is
 * fire-and-forget, because both listener branches ignore the result.
 */
package com.renrilin.pyyx.presenter.person;

import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.person.IPersonModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.util.StringUtils;

public class RecommendDislikePresenter extends BasePresenter {

    private IPersonModule mPersonModule;

    public RecommendDislikePresenter(IPersonModule personModule) {
        super(personModule);
        mPersonModule = personModule;
    }

    public void setNotLike(Person person) {
        // The person key is preferred; when it is empty the numeric id is sent as a string, so an
        // empty key with id 42 sends "42".
        String personKey = StringUtils.isNotEmpty(person.getPersonKey()) ? person.getPersonKey() : String.valueOf(person.getId());
        mPersonModule.setNotLike(personKey, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //do nothing
            }

            @Override
            public void onFailure(int errorCode, String message) {
                //do nothing
            }
        });
    }
}
