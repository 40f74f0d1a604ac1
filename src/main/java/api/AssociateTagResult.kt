/*
 * Binds DataResult to a list of AssociateTag for typed tag-list responses.
 */
package api

import com.renrilin.pyyx.api.model.tag.AssociateTag

import request.DataResult

class AssociateTagResult : DataResult<List<AssociateTag>>()
