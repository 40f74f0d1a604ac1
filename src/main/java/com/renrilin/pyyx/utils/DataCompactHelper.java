/*
 * Converts between the app's Py models, its local Person entity and the com.brivivan data models.
 * The share and person-entity conversions copy named fields by hand. The PyPerson and impression
 * conversions serialize the source to JSON with JSONUtils and parse it into the target class, so
 * only fields whose JSON names match carry over.
 */
package com.renrilin.pyyx.utils;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.Share;
import com.renrilin.pyyx.user.api.model.ShareInfo;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyShare;

public class DataCompactHelper {

    public static PyShare.PyShareCategory convertToShareCategory(Share share) {
        // share must not be null; each of the three channels is converted only when present and is
        // left unset otherwise.
        PyShare.PyShareCategory shareCategory = new PyShare.PyShareCategory();
        if (share.getQQ() != null) {
            shareCategory.setQq(convertToPyShare(share.getQQ()));
        }
        if (share.getWechatMessage() != null) {
            shareCategory.setWx_messsage(convertToPyShare(share.getWechatMessage()));
        }
        if (share.getWechatMoment() != null) {
            shareCategory.setWx_moment(convertToPyShare(share.getWechatMoment()));
        }
        return shareCategory;
    }

    public static PyShare convertToPyShare(ShareInfo shareInfo) {
        // Copies only title, description and url; shareInfo must not be null.
        PyShare pyShare = new PyShare();
        pyShare.setTitle(shareInfo.getTitle());
        pyShare.setDescription(shareInfo.getDescription());
        pyShare.setUrl(shareInfo.getUrl());
        return pyShare;
    }

    public static Person modelPersonToPerson(com.brivivan.data.model.Person modelPerson) {
        // A null modelPerson yields an empty Person with default fields instead of null.
        Person person = new Person();
        if (modelPerson != null) {
            person.setPersonId(modelPerson.getId());
            person.setUserId(modelPerson.getUserId());
            person.setName(modelPerson.getName());
            person.setAvatar(modelPerson.getAvatar());
        }
        return person;
    }

    public static com.brivivan.data.model.Person convertPyPersonToPerson(PyPerson pyPerson) {
        com.brivivan.data.model.Person person;
        // Null input gives a new empty model Person rather than null.
        if (pyPerson == null) {
            person = new com.brivivan.data.model.Person();
        } else {
            String personString = JSONUtils.toJson(pyPerson);
            person = JSONUtils.parseJSONObject(personString,
                    com.brivivan.data.model.Person.class);
        }
        return person;
    }

    public static Impression convertPyImpressionToImpression(PyImpression pyImpression) {
        // Round-trips through JSON, so the result gets only the fields whose JSON names both
        // classes share.
        String impJson = JSONUtils.toJson(pyImpression);
        return JSONUtils.parseJSONObject(impJson, Impression.class);
    }

    public static PyImpression convertImpressionToPyImpression(Impression impression) {
        String impJson = JSONUtils.toJson(impression);
        return JSONUtils.parseJSONObject(impJson, PyImpression.class);
    }
}
