package e1.a.a.h

import `in`.srain.cube.request.RequestHandler

/** A request handler of the app: it makes a T from the answer's origin data O (JsonData). */
interface g<T, O> : RequestHandler<T>
