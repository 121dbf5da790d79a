/*
 * Holds a fixed HTML terms-of-service page as one static string that callers pass whole to
 * something that renders HTML. The page carries its own stylesheet in the head. That stylesheet
 * sets justified body text with a font list falling back to Times and then any serif face, and a
 * larger, colored header class. The body uses that class on span elements for section titles, bold
 * runs for the lead-in of each subsection, and paired br tags to space paragraphs. No methods or
 * shared mutable state are involved, so there is no call order to respect.
 */
package com.dorrodor.core.assets;

/**
 * Everything here is static, so callers read the field through the class name and never need an
 * instance. The field is a static final String set from a constant expression, so javac copies its
 * value into every class that reads it. After editing the text, those classes must be recompiled
 * as well, or they keep showing the old page.
 */
public class Assets {

    /**
     * The compiler joins every literal piece into one constant string. The \n ending each piece
     * only wraps the markup, because HTML rendering folds a newline into a space; visible line
     * breaks come only from the br tags. To show <, > or & as text, write them as HTML entities,
     * and escape double quotes for Java, as the attribute values already do. The curly quotes and
     * ellipsis are non-ASCII, so javac must read this file in the encoding it was saved in. The
     * whole value is one class-file constant, capped at 65535 bytes of modified UTF-8, where each
     * such character takes three bytes.
     */
    public static final String HTML_TERMS_OF_SERVICE = "<html>\n" +
            "<head>\n" +
            "    <style type=\"text/css\">\n" +
            "        body {\n" +
            "        text-align: justify;\n" +
            "        font-family: \"AvenirNext-Regular\", Times, serif;\n" +
            "        font-size: 12pt;\n" +
            "        }\n" +
            "\n" +
            "        .header {\n" +
            "        font-family: \"AvenirNext-Medium\", Times, serif;\n" +
            "        font-size: 13pt;\n" +
            "        color: #c25920;\n" +
            "        }\n" +
            "\n" +
            "\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "These terms were last updated: August 31, 2016<br/><br/>\n" +
            "Welcome to Kestrel! Life just got a few degrees better…\n" +
            "<br/><br/>\n" +
            "Kestrel Labs (“Kestrel,” “we,” “us,” “our”) provides its products and services (described\n" +
            "below) to you through its website located at <a href=\"https://www.kestrel.example\">https://www.kestrel.example</a>\n" +
            "(the “Site”) and its mobile applications and related services (collectively, such products and\n" +
            "services, including any new features and applications, and the Site, the “Service(s)”), subject to\n" +
            "the following Terms of Service (as amended from time to time, the “Terms of Service”). We reserve\n" +
            "the right, at our sole discretion, to change or modify portions of these Terms of Service at any\n" +
            "time. If we do this, we will post the changes on this page and will indicate at the top of this page\n" +
            "the date these terms were last revised. We will also notify you, either through the Services user\n" +
            "interface, in an email notification or through other reasonable means. Any such changes will become\n" +
            "effective no earlier than fourteen (14) days after they are posted, except that changes addressing\n" +
            "new functions of the Services or changes made for legal reasons will be effective immediately. Your\n" +
            "continued use of the Service after the date any such changes become effective constitutes your\n" +
            "acceptance of the new Terms of Service.\n" +
            "<br/><br/>\n" +
            "In addition, when using certain products or services, you will be subject to any additional terms\n" +
            "applicable to such services that may be posted on the Service from time to time, including, without\n" +
            "limitation, the Privacy Policy located at <a href=\"https://kestrel.example/privacy\">https://kestrel.example/privacy</a>.\n" +
            "All such terms are hereby incorporated by reference into these Terms of Service.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Access and Use of the Service</span>\n" +
            "<br/><br/>\n" +
            "<b>Services Description:</b> The Service is designed to allow you to purchase and use products and\n" +
            "services that help you choose and control the temperature of your food and beverages.\n" +
            "<br/><br/>\n" +
            "<b>Your Registration Obligations:</b> You may be required to register with Kestrel in order to access\n" +
            "and use certain features of the Service. If you choose to register for the Service, you agree to\n" +
            "provide and maintain true, accurate, current and complete information about yourself as prompted by\n" +
            "the Service’s registration form. Registration data and certain other information about you are\n" +
            "governed by our Privacy Policy. If you are under 13 years of age, you are not authorized to use the\n" +
            "Service, with or without registering. In addition, if you are under 18 years old, you may use the\n" +
            "Service, with or without registering, only with the approval of your parent or guardian.\n" +
            "<br/><br/>\n" +
            "<b>Member Account, Password and Security:</b> You are responsible for maintaining the\n" +
            "confidentiality of your password and account, if any, and are fully responsible for any and all\n" +
            "activities that occur under your password or account. You agree to (a) immediately notify Kestrel of\n" +
            "any unauthorized use of your password or account or any other breach of security, and (b) ensure\n" +
            "that you exit from your account at the end of each session when accessing the Service. Kestrel will\n" +
            "not be liable for any loss or damage arising from your failure to comply with this Section.\n" +
            "<br/><br/>\n" +
            "<b>Modifications to Service:</b> Kestrel reserves the right to modify or discontinue, temporarily or\n" +
            "permanently, the Service (or any part thereof) with or without notice. You agree that Kestrel will not\n" +
            "be liable to you or to any third party for any modification, suspension or discontinuance of the\n" +
            "Service.\n" +
            "<br/><br/>\n" +
            "<b>General Practices Regarding Use and Storage:</b> You acknowledge that Kestrel may establish general\n" +
            "practices and limits concerning use of the Service, including without limitation the maximum period\n" +
            "of time that data or other content will be retained by the Service and the maximum storage space\n" +
            "that will be allotted on Kestrel’s servers on your behalf. You agree that Kestrel has no responsibility\n" +
            "or liability for the deletion or failure to store any data or other content maintained or uploaded\n" +
            "by the Service. You acknowledge that Kestrel reserves the right to terminate accounts that are\n" +
            "inactive for an extended period of time. You further acknowledge that Kestrel reserves the right to\n" +
            "change these general practices and limits at any time, in its sole discretion, with or without\n" +
            "notice.\n" +
            "<br/><br/>\n" +
            "<b>Mobile Services:</b> The Service may include certain services that are available via a mobile\n" +
            "device, including (i) the ability to upload content to the Service via a mobile device, (ii) the\n" +
            "ability to browse the Service and the Site from a mobile device and (iii) the ability to access\n" +
            "certain features through an application downloaded and installed on a mobile device (collectively,\n" +
            "the “Mobile Services”). To the extent you access the Service through a mobile device, your wireless\n" +
            "service carrier’s standard charges, data rates and other fees may apply. In addition, downloading,\n" +
            "installing, or using certain Mobile Services may be prohibited or restricted by your carrier, and\n" +
            "not all Mobile Services may work with all carriers or devices. By using the Mobile Services, you\n" +
            "agree that we may communicate with you regarding Kestrel and other entities by SMS, MMS, text message\n" +
            "or other electronic means to your mobile device and that certain information about your usage of the\n" +
            "Mobile Services may be communicated to us. In the event you change or deactivate your mobile\n" +
            "telephone number, you agree to promptly update your Kestrel account information to ensure that your\n" +
            "messages are not sent to the person that acquires your old number.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Products</span>\n" +
            "<br/><br/>\n" +
            "<b>Orders:</b> When a product (“Product”) is offered for sale as part of the Services, Kestrel may\n" +
            "accept your offer to purchase Products subject to these Terms of Service. At that time, Kestrel will\n" +
            "capture payment on the payment instrument you provided and ship your Product. Kestrel may obtain an\n" +
            "additional authorization from your payment instrument to confirm necessary funds are available to\n" +
            "purchase the Products requested.\n" +
            "<br/><br/>\n" +
            "Kestrel reserves the right to cancel or refuse any order for any reason at any time prior to shipment,\n" +
            "including after an order has been submitted, whether or not the order has been confirmed. We may\n" +
            "attempt to contact you if all or a portion of your order is cancelled, or if additional information\n" +
            "is needed to complete and accept your order.\n" +
            "<br/><br/>\n" +
            "In addition, Products may be made available for reservation and pre-order via the Services. If you\n" +
            "place a reservation and pre-order for a Product that is not yet available for sale, Kestrel will\n" +
            "charge your credit card for the cost of the product plus any applicable charges for taxes and\n" +
            "shipping, and will ship you the Product once it is available. You may cancel your offer to purchase\n" +
            "Products at any time prior to shipment and receive a refund of your payment.\n" +
            "<br/><br/>\n" +
            "Availability, Pricing, Taxes: All Products offered via the Services are subject to availability.\n" +
            "Prices for the Products are subject to change without notice at any time.\n" +
            "<br/><br/>\n" +
            "To purchase a Product, you may be required to provide Kestrel information regarding your credit card\n" +
            "or other payment instrument. You represent and warrant to Kestrel that such information is true and\n" +
            "that you are authorized to use the payment instrument. You authorize Kestrel to bill your payment\n" +
            "instrument in accordance with the Product you are purchasing. You shall be responsible for all\n" +
            "applicable taxes associated with your purchase of Products.\n" +
            "<br/><br/>\n" +
            "Resale and Title Transfer: Purchases of Products via the Services are intended for end users only,\n" +
            "and are not authorized for resale. Title for Products purchased from the Services passes to the\n" +
            "purchaser at the time of delivery by Kestrel to the freight carrier, but Kestrel and/or the freight\n" +
            "carrier will be responsible for any Product loss or damage that occurs when the Product is in\n" +
            "transit to you.\n" +
            "<br/><br/>\n" +
            "Shipping and Delivery: Prices for the Products do not include shipping costs. Our delivery charges\n" +
            "are as quoted on the Services from time to time. The estimated arrival or delivery date is not a\n" +
            "guaranteed delivery date for your order.\n" +
            "<br/><br/>\n" +
            "The Products available through the Site are not intended for use in all countries. You are\n" +
            "responsible for complying with all applicable laws and regulations of the country for which the\n" +
            "Product is destined. We are not liable or responsible if you break any such law.\n" +
            "<br/><br/>\n" +
            "<b>Returns:</b> If for any reason you are not satisfied with the Product you purchased from Kestrel,\n" +
            "you can return the Product within 30 days of receipt for a full refund. No refunds will be issued 30\n" +
            "days after the date of receipt. To initiate a refund, and to arrange for the return of the Product,\n" +
            "you should contact Kestrel Support. You will receive a refund of the price and taxes you paid for the\n" +
            "Product less the value of any promotional merchandise or discount you received. We will process the\n" +
            "refund due to you as soon as possible and, in any case, within 30 days from the date of receipt by\n" +
            "Kestrel of the returned Product.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Conditions of Use</span>\n" +
            "<br/><br/>\n" +
            "<b>User Conduct:</b> In the future Kestrel may add additional features which may include the ability\n" +
            "to contribute or upload content or interact with other users. You are solely responsible for all\n" +
            "code, video, images, information, data, text, software, music, sound, photographs, graphics,\n" +
            "messages or other materials (“content”) that you upload, post, publish or display (hereinafter,\n" +
            "“upload”) or email or otherwise use via the Service. Kestrel reserves the right to investigate and\n" +
            "take appropriate legal action against anyone who, in Kestrel’s sole discretion, violates this\n" +
            "provision, including without limitation, removing the offending content from the Service, suspending\n" +
            "or terminating the account of such violators and reporting you to the law enforcement authorities.\n" +
            "You agree to not use the Service to:\n" +
            "<br/>\n" +
            "a) email or otherwise upload any content that (i) infringes any intellectual property or other\n" +
            "proprietary rights of any party; (ii) you do not have a right to upload under any law or under\n" +
            "contractual or fiduciary relationships; (iii) contains software viruses or any other computer code,\n" +
            "files or programs designed to interrupt, destroy or limit the functionality of any computer software\n" +
            "or hardware or telecommunications equipment; (iv) poses or creates a privacy or security risk to any\n" +
            "person; (v) constitutes unsolicited or unauthorized advertising, promotional materials, commercial\n" +
            "activities and/or sales, “junk mail,” “spam,” “chain letters,” “pyramid schemes,” “contests,”\n" +
            "“sweepstakes,” or any other form of solicitation; (vi) is unlawful, harmful, threatening, abusive,\n" +
            "harassing, tortious, excessively violent, defamatory, vulgar, obscene, pornographic, libelous,\n" +
            "invasive of another’s privacy, hateful racially, ethnically or otherwise objectionable; or (vii) in\n" +
            "the sole judgment of Kestrel, is objectionable or which restricts or inhibits any other person from\n" +
            "using or enjoying the Service, or which may expose Kestrel or its users to any harm or liability of\n" +
            "any type;\n" +
            "<br/>\n" +
            "b) interfere with or disrupt the Service or servers or networks connected to the Service, or disobey\n" +
            "any requirements, procedures, policies or regulations of networks connected to the Service; or\n" +
            "<br/>\n" +
            "c) violate any applicable local, state, national or international law, or any regulations having the\n" +
            "force of law;\n" +
            "<br/>\n" +
            "d) impersonate any person or entity, or falsely state or otherwise misrepresent your affiliation\n" +
            "with a person or entity;\n" +
            "<br/>\n" +
            "e) solicit personal information from anyone under the age of 18;\n" +
            "<br/>\n" +
            "f) harvest or collect email addresses or other contact information of other users from the Service\n" +
            "by electronic or other means for the purposes of sending unsolicited emails or other unsolicited\n" +
            "communications;\n" +
            "<br/>\n" +
            "g) advertise or offer to sell or buy any goods or services for any business purpose that is not\n" +
            "specifically authorized;\n" +
            "<br/>\n" +
            "h) further or promote any criminal activity or enterprise or provide instructional information about\n" +
            "illegal activities; or\n" +
            "<br/>\n" +
            "i) obtain or attempt to access or otherwise obtain any materials or information through any means\n" +
            "not intentionally made available or provided for through the Service.\n" +
            "<br/><br/>\n" +
            "<b>Fees:</b> To the extent the Service or any portion thereof is made available for any fee, you\n" +
            "will be required to select a payment plan and provide Kestrel information regarding your credit card\n" +
            "or other payment instrument. You represent and warrant to Kestrel that such information is true and\n" +
            "that you are authorized to use the payment instrument. You will promptly update your account\n" +
            "information with any changes (for example, a change in your billing address or credit card\n" +
            "expiration date) that may occur. You agree to pay Kestrel the amount that is specified in the payment\n" +
            "plan in accordance with the terms of such plan and this TOS. You hereby authorize Kestrel to bill your\n" +
            "payment instrument in advance on a periodic basis in accordance with the terms of the applicable\n" +
            "payment plan. If you dispute any charges you must let Kestrel know within sixty (60) days after the\n" +
            "date that Kestrel invoices you. We reserve the right to change Kestrel’s prices. If Kestrel does change\n" +
            "prices, Kestrel will provide notice of the change on the Site or in email to you, at Kestrel’s option,\n" +
            "at least 30 days before the change is to take effect. Your continued use of the Service after the\n" +
            "price change becomes effective constitutes your agreement to pay the changed amount. You shall be\n" +
            "responsible for all taxes associated with Services other than U.S. taxes based on Kestrel’s net\n" +
            "income.\n" +
            "<br/><br/>\n" +
            "<b>Special Notice for International Use; Export Controls:</b> Software (defined below) available in\n" +
            "connection with the Service and the transmission of applicable data, if any, may be subject to\n" +
            "United States export controls. No Software may be downloaded from the Service or otherwise exported\n" +
            "or re-exported in violation of U.S. export laws. Downloading or using the Software is at your sole\n" +
            "risk. Recognizing the global nature of the Internet, you agree to comply with all local rules and\n" +
            "laws regarding your use of the Service, including as it concerns online conduct and acceptable\n" +
            "content.\n" +
            "<br/><br/>\n" +
            "<b>Commercial Use:</b> Unless otherwise expressly authorized herein or in the Service, you agree not\n" +
            "to display, distribute, license, perform, publish, reproduce, duplicate, copy, create derivative\n" +
            "works from, modify, sell, resell, exploit, transfer or upload for any commercial purposes, any\n" +
            "portion of the Service, use of the Service, or access to the Service. The Service is for your\n" +
            "personal use.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Intellectual Property Rights</span>\n" +
            "<br/><br/>\n" +
            "<b>Third Party Material:</b> Under no circumstances will Kestrel be liable in any way for any content\n" +
            "or materials of any third parties (including users), including, but not limited to, for any errors\n" +
            "or omissions in any content, or for any loss or damage of any kind incurred as a result of the use\n" +
            "of any such content. You acknowledge that Kestrel does not have a duty to pre-screen content, but that\n" +
            "Kestrel and its designees will have the right (but not the obligation) in their sole discretion to\n" +
            "refuse or remove any content that is available via the Service. Without limiting the foregoing,\n" +
            "Kestrel and its designees will have the right to remove any content that violates these Terms of\n" +
            "Service or is deemed by Kestrel, in its sole discretion, to be otherwise objectionable. You agree that\n" +
            "you must evaluate, and bear all risks associated with, the use of any content, including any\n" +
            "reliance on the accuracy, completeness, or usefulness of such content.\n" +
            "<br/><br/>\n" +
            "<b>User Content Transmitted Through the Service:</b> With respect to the content or other materials\n" +
            "you upload through the Service or share with other users or recipients (collectively, “User\n" +
            "Content”), you represent and warrant that you own all right, title and interest in and to such User\n" +
            "Content, including, without limitation, all copyright and rights of publicity contained therein. By\n" +
            "uploading any User Content you hereby grant and will grant Kestrel and its affiliated companies a\n" +
            "nonexclusive, worldwide, royalty free, fully paid up, transferable, sublicensable, perpetual,\n" +
            "irrevocable license to copy, display, upload, perform, distribute, store, modify and otherwise use\n" +
            "your User Content in connection with the operation of the Service or the promotion, advertising or\n" +
            "marketing thereof, in any form, medium or technology now known or later developed.\n" +
            "<br/><br/>\n" +
            "You acknowledge and agree that any questions, comments, suggestions, ideas, feedback or other\n" +
            "information about the Service (“Submissions”), provided by you to Kestrel are non-confidential and\n" +
            "Kestrel will be entitled to the unrestricted use and dissemination of these Submissions for any\n" +
            "purpose, commercial or otherwise, without acknowledgment or compensation to you.\n" +
            "<br/><br/>\n" +
            "You acknowledge and agree that Kestrel may preserve content and may also disclose content if required\n" +
            "to do so by law or in the good faith belief that such preservation or disclosure is reasonably\n" +
            "necessary to: (a) comply with legal process, applicable laws or government requests; (b) enforce\n" +
            "these Terms of Service; (c) respond to claims that any content violates the rights of third parties;\n" +
            "or (d) protect the rights, property, or personal safety of Kestrel, its users and the public. You\n" +
            "understand that the technical processing and transmission of the Service, including your content,\n" +
            "may involve (a) transmissions over various networks; and (b) changes to conform and adapt to\n" +
            "technical requirements of connecting networks or devices.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Third Party Websites</span>\n" +
            "<br/><br/>\n" +
            "The Service may provide, or third parties may provide, links or other access to other sites and\n" +
            "resources on the Internet. Kestrel has no control over such sites and resources and Kestrel is not\n" +
            "responsible for and does not endorse such sites and resources. You further acknowledge and agree\n" +
            "that Kestrel will not be responsible or liable, directly or indirectly, for any damage or loss caused\n" +
            "or alleged to be caused by or in connection with use of or reliance on any content, events, goods or\n" +
            "services available on or through any such site or resource. Any dealings you have with third parties\n" +
            "found while using the Service are between you and the third party, and you agree that Kestrel is not\n" +
            "liable for any loss or claim that you may have against any such third party.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Social Networking Services</span>\n" +
            "<br/><br/>\n" +
            "You may be able to log in to the Service via various online third party services, such as social\n" +
            "media and social networking services like Facebook or Twitter (“Social Networking Services”). By\n" +
            "logging in or directly integrating these Social Networking Services into the Service, we may make\n" +
            "your online experiences richer and more personalized now or in the future.To take advantage of this\n" +
            "feature and capabilities, we may ask you to authenticate, register for or log into Social Networking\n" +
            "Services on the websites of their respective providers. As part of such integration, the Social\n" +
            "Networking Services may provide us with access to certain information that you have provided to such\n" +
            "Social Networking Services, and we will use, store and disclose such information in accordance with\n" +
            "our Privacy Policy. For more information about the implications of activating these Social\n" +
            "Networking Services and Kestrel’s use, storage and disclosure of information related to you and your\n" +
            "use of such services within Kestrel (including your friend lists and the like), please see our Privacy\n" +
            "Policy. However, please remember that the manner in which Social Networking Services use, store and\n" +
            "disclose your information is governed solely by the policies of such third parties, and Kestrel shall\n" +
            "have no liability or responsibility for the privacy practices or other actions of any third party\n" +
            "site or service that may be enabled within the Service.\n" +
            "<br/><br/>\n" +
            "In addition, Kestrel is not responsible for the accuracy, availability or reliability of any\n" +
            "information, content, goods, data, opinions, advice or statements made available in connection with\n" +
            "Social Networking Services. As such, Kestrel is not liable for any damage or loss caused or alleged to\n" +
            "be caused by or in connection with use of or reliance on any such Social Networking Services. Kestrel\n" +
            "enables these features merely as a convenience and the integration or inclusion of such features\n" +
            "does not imply an endorsement or recommendation.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Indemnity and Release</span>\n" +
            "<br/><br/>\n" +
            "You agree to release, indemnify and hold Kestrel and its affiliates and their officers, employees,\n" +
            "directors, vendors, suppliers, contractors and agents harmless from any from any and all losses,\n" +
            "damages, expenses, including reasonable attorneys’ fees, rights, claims, actions of any kind and\n" +
            "injury (including death) arising out of or relating to your use of the Service or Products, any User\n" +
            "Content, your connection to the Service, your violation of these Terms of Service or Terms of Sale\n" +
            "or your violation of any rights of another. If you are a California resident, you waive California\n" +
            "Civil Code Section 1542, which says: “A general release does not extend to claims which the creditor\n" +
            "does not know or suspect to exist in his favor at the time of executing the release, which if known\n" +
            "by him must have materially affected his settlement with the debtor.” If you are a resident of\n" +
            "another jurisdiction, you waive any comparable statute or doctrine.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Disclaimer of Warranties</span>\n" +
            "<br/><br/>\n" +
            "YOUR USE OF PRODUCTS AND SERVICES IS AT YOUR SOLE RISK. UNLESS EXPLICITLY NOTED IN A WARRANTY\n" +
            "PROVIDED BY KESTREL, THE PRODUCTS AND THE SERVICE ARE PROVIDED ON AN “AS IS” AND “AS AVAILABLE” BASIS.\n" +
            "KESTREL EXPRESSLY DISCLAIMS ALL WARRANTIES OF ANY KIND, WHETHER EXPRESS, IMPLIED OR STATUTORY,\n" +
            "INCLUDING, BUT NOT LIMITED TO THE IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR\n" +
            "PURPOSE, TITLE AND NON-INFRINGEMENT.\n" +
            "<br/><br/>\n" +
            "KESTREL MAKES NO WARRANTY THAT (I) THE PRODUCT OR SERVICE WILL MEET YOUR REQUIREMENTS, (II) THE\n" +
            "PRODUCT OR SERVICE OR USE THEREOF WILL BE UNINTERRUPTED, TIMELY, SECURE, OR ERROR-FREE, (III) THE\n" +
            "RESULTS THAT MAY BE OBTAINED FROM THE USE OF THE PRODUCT OR SERVICE WILL BE ACCURATE OR RELIABLE, OR\n" +
            "(IV) THE QUALITY OF ANY PRODUCTS, SERVICES, INFORMATION, OR OTHER MATERIAL PURCHASED OR OBTAINED BY\n" +
            "YOU THROUGH THE SERVICE WILL MEET YOUR EXPECTATIONS.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Limitation of Liability</span>\n" +
            "<br/><br/>\n" +
            "YOU EXPRESSLY UNDERSTAND AND AGREE THAT KESTREL WILL NOT BE LIABLE FOR ANY INDIRECT, INCIDENTAL,\n" +
            "SPECIAL, CONSEQUENTIAL, EXEMPLARY DAMAGES, OR DAMAGES FOR LOSS OF PROFITS INCLUDING BUT NOT LIMITED\n" +
            "TO, DAMAGES FOR LOSS OF GOODWILL, USE, DATA OR OTHER INTANGIBLE LOSSES (EVEN IF KESTREL HAS BEEN\n" +
            "ADVISED OF THE POSSIBILITY OF SUCH DAMAGES), WHETHER BASED ON CONTRACT, TORT, NEGLIGENCE, STRICT\n" +
            "LIABILITY OR OTHERWISE, RESULTING FROM: (I) THE USE OR THE INABILITY TO USE THE SERVICE OR ANY\n" +
            "PRODUCT; (II) THE COST OF PROCUREMENT OF SUBSTITUTE GOODS AND SERVICES RESULTING FROM ANY PRODUCTS,\n" +
            "GOODS, DATA, INFORMATION OR SERVICES PURCHASED OR OBTAINED OR MESSAGES RECEIVED OR TRANSACTIONS\n" +
            "ENTERED INTO THROUGH OR FROM THE SERVICE OR OTHERWISE IN CONNECTION WITH THE PRODUCTS; (III)\n" +
            "UNAUTHORIZED ACCESS TO OR ALTERATION OF YOUR TRANSMISSIONS OR DATA; (IV) STATEMENTS OR CONDUCT OF\n" +
            "ANY THIRD PARTY ON THE SERVICE OR REGARDING A PRODUCT OR SERVICE; OR (V) ANY OTHER MATTER RELATING\n" +
            "TO ANY PRODUCT OR SERVICE. IN NO EVENT WILL KESTREL’S TOTAL LIABILITY TO YOU FOR ALL DAMAGES, LOSSES\n" +
            "OR CAUSES OF ACTION EXCEED THE AMOUNT YOU HAVE PAID KESTREL IN THE LAST SIX (6) MONTHS, OR, IF\n" +
            "GREATER, ONE HUNDRED DOLLARS ($100).\n" +
            "<br/><br/>\n" +
            "SOME JURISDICTIONS DO NOT ALLOW THE EXCLUSION OF CERTAIN WARRANTIES OR THE LIMITATION OR EXCLUSION\n" +
            "OF LIABILITY FOR INCIDENTAL OR CONSEQUENTIAL DAMAGES. ACCORDINGLY, SOME OF THE ABOVE LIMITATIONS SET\n" +
            "FORTH ABOVE MAY NOT APPLY TO YOU. IF YOU ARE DISSATISFIED WITH ANY PRODUCT, PORTION OF THE SERVICE\n" +
            "OR WITH THESE TERMS OF SERVICE OR TERMS OF SALE, YOUR SOLE AND EXCLUSIVE REMEDY UNLESS OTHERWISE\n" +
            "EXPLICITLY SET FORTH BY KESTREL IS TO DISCONTINUE USE OF THE APPLICABLE PRODUCT OR SERVICE.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Arbitration</span>\n" +
            "<br/><br/>\n" +
            "At Kestrel’s or your election, all disputes, claims, or controversies arising out of or relating to\n" +
            "the Terms of Service, Terms of Sale, the Product and/or Service that are not resolved by mutual\n" +
            "agreement may be resolved by binding arbitration to be conducted before JAMS, or its successor.\n" +
            "Unless otherwise agreed by the parties, arbitration will be held in Los Angeles, California\n" +
            "andbefore a single arbitrator mutually agreed upon by the parties, or if the parties cannot mutually\n" +
            "agree, a single arbitrator appointed by JAMS, and will be conducted in accordance with the rules and\n" +
            "regulations promulgated by JAMS unless specifically modified in the Terms of Service. The\n" +
            "arbitration must commence within forty-five (45) days of the date on which a written demand for\n" +
            "arbitration is filed by either party. The arbitrator’s decision and award will be made and delivered\n" +
            "within sixty (60) days of the conclusion of the arbitration and within six (6) months of the\n" +
            "selection of the arbitrator. The arbitrator will not have the power to award damages in excess of\n" +
            "the limitation on actual compensatory, direct damages set forth in the Terms of Service and may not\n" +
            "multiply actual damages or award punitive damages or any other damages that are specifically\n" +
            "excluded under the Terms of Service, and each party hereby irrevocably waives any claim to such\n" +
            "damages. The arbitrator may, in his or her discretion, assess costs and expenses (including the\n" +
            "reasonable legal fees and expenses of the prevailing part) against any party to a proceeding. Any\n" +
            "party refusing to comply with an order of the arbitrators will be liable for costs and expenses,\n" +
            "including attorneys’ fees, incurred by the other party in enforcing the award. Notwithstanding the\n" +
            "foregoing, in the case of temporary or preliminary injunctive relief, any party may proceed in court\n" +
            "without prior arbitration for the purpose of avoiding immediate and irreparable harm. The provisions\n" +
            "of this arbitration section will be enforceable in any court of competent jurisdiction.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Termination</span>\n" +
            "<br/><br/>\n" +
            "You agree that Kestrel, in its sole discretion, may suspend or terminate your account (or any part\n" +
            "thereof) or use of the Service and remove and discard any content within the Service, for any\n" +
            "reason, including, without limitation, for lack of use or if Kestrel believes that you have violated\n" +
            "or acted inconsistently with the letter or spirit of these Terms of Service. Any suspected\n" +
            "fraudulent, abusive or illegal activity that may be grounds for termination of your use of Service,\n" +
            "may be referred to appropriate law enforcement authorities. Kestrel may also in its sole discretion\n" +
            "and at any time discontinue providing the Service, or any part thereof, with or without notice. You\n" +
            "agree that any termination of your access to the Service under any provision of this Terms of\n" +
            "Service may be effected without prior notice, and acknowledge and agree that Kestrel may immediately\n" +
            "deactivate or delete your account and all related information and files in your account and/or bar\n" +
            "any further access to such files or the Service. Further, you agree that Kestrel will not be liable to\n" +
            "you or any third party for any termination of your access to the Service.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">User Disputes</span>\n" +
            "<br/><br/>\n" +
            "You agree that you are solely responsible for your interactions with any other user in connection\n" +
            "with the Service and Kestrel will have no liability or responsibility with respect thereto. Kestrel\n" +
            "reserves the right, but has no obligation, to become involved in any way with disputes between you\n" +
            "and any other user of the Service.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">General</span>\n" +
            "<br/><br/>\n" +
            "These Terms of Service constitute the entire agreement between you and Kestrel and govern your use of\n" +
            "the Product and Service, superseding any prior agreements between you and Kestrel with respect to the\n" +
            "Service. You also may be subject to additional terms and conditions that may apply when you use\n" +
            "affiliate or third-party services, third-party content or third-party software. These Terms of\n" +
            "Service will be governed by the laws of the State of California without regard to its conflict of\n" +
            "law provisions. With respect to any disputes or claims not subject to arbitration, as set forth\n" +
            "above, you and Kestrel agree to submit to the personal and exclusive jurisdiction of the state and\n" +
            "federal courts located within Los Angeles County, California. The failure of Kestrel to exercise or\n" +
            "enforce any right or provision of these Terms of Service will not constitute a waiver of such right\n" +
            "or provision. If any provision of these Terms of Service is found by a court of competent\n" +
            "jurisdiction to be invalid, the parties nevertheless agree that the court should endeavor to give\n" +
            "effect to the parties’ intentions as reflected in the provision, and the other provisions of these\n" +
            "Terms of Service remain in full force and effect. You agree that regardless of any statute or law to\n" +
            "the contrary, any claim or cause of action arising out of or related to use of the Service or these\n" +
            "Terms of Service must be filed within one (1) year after such claim or cause of action arose or be\n" +
            "forever barred. A printed version of this agreement and of any notice given in electronic form will\n" +
            "be admissible in judicial or administrative proceedings based upon or relating to this agreement to\n" +
            "the same extent and subject to the same conditions as other business documents and records\n" +
            "originally generated and maintained in printed form. You may not assign this Terms of Service\n" +
            "without the prior written consent of Kestrel, but Kestrel may assign or transfer this Terms of Service,\n" +
            "in whole or in part, without restriction. The section titles in these Terms of Service are for\n" +
            "convenience only and have no legal or contractual effect. Notices to you may be made via either\n" +
            "email or regular mail. The Service may also provide notices to you of changes to these Terms of\n" +
            "Service or other matters by displaying notices or links to notices generally on the Service.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Your Privacy</span>\n" +
            "<br/><br/>\n" +
            "These Terms of Service constitute the entire agreement between you and Kestrel and govern your use of\n" +
            "the Product and Service, superseding any prior agreements between you and Kestrel with respect to the\n" +
            "Service. You also may be subject to additional terms and conditions that may apply when you use\n" +
            "affiliate or third-party services, third-party content or third-party software. These Terms of\n" +
            "Service will be governed by the laws of the State of California without regard to its conflict of\n" +
            "law provisions. With respect to any disputes or claims not subject to arbitration, as set forth\n" +
            "above, you and Kestrel agree to submit to the personal and exclusive jurisdiction of the state and\n" +
            "federal courts located within Los Angeles County, California. The failure of Kestrel to exercise or\n" +
            "enforce any right or provision of these Terms of Service will not constitute a waiver of such right\n" +
            "or provision. If any provision of these Terms of Service is found by a court of competent\n" +
            "jurisdiction to be invalid, the parties nevertheless agree that the court should endeavor to give\n" +
            "effect to the parties’ intentions as reflected in the provision, and the other provisions of these\n" +
            "Terms of Service remain in full force and effect. You agree that regardless of any statute or law to\n" +
            "the contrary, any claim or cause of action arising out of or related to use of the Service or these\n" +
            "Terms of Service must be filed within one (1) year after such claim or cause of action arose or be\n" +
            "forever barred. A printed version of this agreement and of any notice given in electronic form will\n" +
            "be admissible in judicial or administrative proceedings based upon or relating to this agreement to\n" +
            "the same extent and subject to the same conditions as other business documents and records\n" +
            "originally generated and maintained in printed form. You may not assign this Terms of Service\n" +
            "without the prior written consent of Kestrel, but Kestrel may assign or transfer this Terms of Service,\n" +
            "in whole or in part, without restriction. The section titles in these Terms of Service are for\n" +
            "convenience only and have no legal or contractual effect. Notices to you may be made via either\n" +
            "email or regular mail. The Service may also provide notices to you of changes to these Terms of\n" +
            "Service or other matters by displaying notices or links to notices generally on the Service.\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Notice for California Users</span>\n" +
            "<br/><br/>\n" +
            "Under California Civil Code Section 1789.3, users of the Service from California are entitled to the\n" +
            "following specific consumer rights notice: The Complaint Assistance Unit of the Division of Consumer\n" +
            "Services of the California Department of Consumer Affairs may be contacted in writing at 1625 North\n" +
            "Market Blvd., Suite N 112, Sacramento, CA 95834, or by telephone at (916) 445-1254 or (800)\n" +
            "952-5210. You may contact us at Kestrel Labs, 100 Sample Street, #500, Sample\n" +
            "City, CA 90000, or by telephone at 555-010-0100\n" +
            "<br/><br/>\n" +
            "<span class=\"header\">Questions? Concerns? Suggestions?</span>\n" +
            "<br/><br/>\n" +
            "Please contact us at <a href=\"mailto:legal@kestrel.example\">legal@kestrel.example</a> to report any\n" +
            "violations of these Terms of Service or to pose any questions regarding this Terms of Service or the\n" +
            "Service.\n" +
            "</body>\n" +
            "</html>";
}
