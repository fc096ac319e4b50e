// Stand-in for the merchant-assist transit data bean (not served); no caller reads its fields.
package com.shenma.merchantassist.bean

class TransitDataBean
